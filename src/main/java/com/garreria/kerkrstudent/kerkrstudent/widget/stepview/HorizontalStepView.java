/*
 * Horizontal step progress widget: a HorizontalStepsViewIndicator row of circles and lines, plus
 * one text label per step in a RelativeLayout container. The view inflates its layout and
 * registers itself as the indicator's OnDrawListener. It rebuilds all labels whenever the
 * indicator reports circle positions, which happens on each indicator size change and at the start
 * of each indicator draw. Setters return this for chaining. The icon and line setters only forward
 * to the indicator, and the text setters take effect at the next label rebuild.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.stepview.model.StepItem;

import java.util.List;

public class HorizontalStepView extends LinearLayout implements HorizontalStepsViewIndicator.OnDrawListener {
    private HorizontalStepsViewIndicator indicator;
    private RelativeLayout contentContainer;
    private List<StepItem> stepList;
    private int textSize = 14;
    /**
     * Copied from the indicator in setSteps: the index of the last step with state 1. Labels up to
     * and including it are bold.
     */
    private int currentStep;
    private int uncompletedTextColor = ContextCompat.getColor(getContext(), R.color.uncompleted_text_color);
    private int completedTextColor = ContextCompat.getColor(getContext(), android.R.color.white);
    private TextView stepText;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this view, so the
        // indicator and container are looked up inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_horizontal_stepsview, this);
        this.indicator = (HorizontalStepsViewIndicator) view.findViewById(R.id.steps_indicator);
        this.indicator.setOnDrawListener(this);
        this.contentContainer = (RelativeLayout) view.findViewById(R.id.rl_text_container);
    }


    public HorizontalStepView setUncompletedTextColor(int uncompletedTextColor) {
        this.uncompletedTextColor = uncompletedTextColor;
        return this;
    }


    public HorizontalStepView setDefaultIcon(Drawable defaultIcon) {
        this.indicator.setDefaultIcon(defaultIcon);
        return this;
    }




    /**
     * Labels appear only after this call, because onDrawFinished returns early while stepList is
     * null. currentStep is read after setStepNum because the indicator derives its index from the
     * list.
     */
    public HorizontalStepView setSteps(List<StepItem> steps) {
        this.stepList = steps;
        this.indicator.setStepNum(this.stepList);
        this.currentStep = this.indicator.getCurrentIndex();
        return this;
    }


    @Override
    public void onDrawFinished() {
        if (this.contentContainer == null) {
            return;
        }
        // Old labels are removed first, so repeated calls do not stack duplicates.
        this.contentContainer.removeAllViews();
        List<Float> positions = this.indicator.getCircleCenterPointPositionList();
        if (this.stepList == null || positions == null || positions.size() <= 0) {
            return;
        }

        // Positions are indexed by step index, which holds when the indicator built one position
        // per item of this same list.
        for (int i = 0; i < this.stepList.size(); i++) {
            stepText = new TextView(getContext());
            stepText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            stepText.setText(stepList.get(i).getName());

            // An UNSPECIFIED spec yields the label's natural width, which is needed to centre it
            // before layout.
            int spec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            stepText.measure(spec, spec);
            int width = stepText.getMeasuredWidth();
            // Centres the label on the circle's X with integer halving: centre 150 and width 61
            // give x = 150 - 30 = 120.
            stepText.setX(positions.get(i).floatValue() - width / 2);
            stepText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i <= currentStep) {
                stepText.setTypeface(null, Typeface.BOLD);
                stepText.setTextColor(completedTextColor);
            } else {
                stepText.setTextColor(uncompletedTextColor);
            }

            this.contentContainer.addView(stepText);
        }
    }


    public HorizontalStepView setCompletedTextColor(int completedTextColor) {
        this.completedTextColor = completedTextColor;
        return this;
    }


    public HorizontalStepView setCompleteIcon(Drawable completeIcon) {
        this.indicator.setCompleteIcon(completeIcon);

        return this;
    }


    public HorizontalStepView setUncompletedLineColor(int uncompletedLineColor) {
        this.indicator.setUnCompletedLineColor(uncompletedLineColor);

        return this;
    }


    public HorizontalStepView setAttentionIcon(Drawable attentionIcon) {
        this.indicator.setAttentionIcon(attentionIcon);
        return this;

    }


    public HorizontalStepView setCompletedLineColor(int completedLineColor) {
        this.indicator.setCompletedLineColor(completedLineColor);
        return this;
    }


    /**
     * Non-positive sizes are ignored; the value is in sp.
     */
    public HorizontalStepView setTextSize(int textSize) {
        if (textSize > 0) {
            this.textSize = textSize;
        }
        return this;
    }
}
