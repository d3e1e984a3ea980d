/*
 * Vertical counterpart of the step view: when the vertical indicator reports its circle centres,
 * it rebuilds one label per step text in a RelativeLayout container, doing nothing while the
 * container or texts are missing.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class VerticalStepView extends LinearLayout implements VerticalStepViewIndicator.OnDrawListener {
    private VerticalStepViewIndicator indicator;
    private RelativeLayout contentContainer;
    private List<String> stepTexts;
    private int currentStep;
    private int uncompletedTextColor;
    private int completedTextColor;
    private int textSize;
    private TextView stepText;

    @Override
    public void onDrawFinished() {
        if (this.contentContainer == null) {
            return;
        }
        // Old labels are removed first, so repeated calls do not stack duplicates.
        this.contentContainer.removeAllViews();
        List<Float> positions = this.indicator.getCircleCenterPointPositionList();
        if (this.stepTexts == null || positions == null || positions.size() <= 0) {
            return;
        }

        for (int i = 0; i < this.stepTexts.size(); i++) {
            stepText = new TextView(getContext());
            stepText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            stepText.setText(stepTexts.get(i));
            // Each label's top sits half a radius above the circle centre: centre 200 and radius
            // 14 give y 193.
            stepText.setY(positions.get(i).floatValue() - this.indicator.getCircleRadius() / 2);
            stepText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Labels up to and including currentStep are bold in completedTextColor; later ones
            // use uncompletedTextColor.
            if (i <= currentStep) {
                stepText.setTypeface(null, Typeface.BOLD);
                stepText.setTextColor(completedTextColor);
            } else {
                stepText.setTextColor(uncompletedTextColor);
            }

            this.contentContainer.addView(stepText);
        }
    }

    /**
     * Measuring is left entirely to LinearLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected VerticalStepView(Context context) {
        super(context);
    }
}
