/*
 * Draws the step track: one icon per step at evenly spaced centres, joined by solid bars up to the
 * current step and by dashed lines after it. setStepNum stores the steps, picks currentIndex and
 * requests layout. onMeasure sizes the row from the step count, and onSizeChanged turns the width
 * offered by the parent into circle-centre X values, which both onDraw and the listener read. The
 * listener is called on every size change and at the start of every draw, so labels can follow the
 * same centres. All sizes derive from iconSize.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.stepview.model.StepItem;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepsViewIndicator extends View {

    /**
     * 25 dp in pixels; at density 2 this is 50, so init derives radius 14, gap 42.5 and bar
     * thickness 2.5.
     */
    private int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            25, getResources().getDisplayMetrics());
    private float strokeWidth, circleRadius, gap, lineTop, lineBottom;
    private int stepCount = 0;
    private List<StepItem> steps;
    private Drawable completeIcon, attentionIcon, defaultIcon;
    private int currentIndex;
    private int completedLineColor = Color.WHITE;
    private int uncompletedLineColor = ContextCompat.getColor(getContext(), R.color.uncompleted_color);
    private Paint uncompletedPaint, completedPaint;
    private float centerY;
    private Path linePath;
    private PathEffect dashEffect;
    private OnDrawListener onDrawListener;
    private int availableWidth;
    /**
     * Circle-centre X values rebuilt in onSizeChanged; empty until the first size change.
     */
    private List<Float> circleCenterPointPositionList;

    public HorizontalStepsViewIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        steps = new ArrayList<>();
        linePath = new Path();
        // 8 px dashes with 8 px gaps for the uncompleted line.
        dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        circleCenterPointPositionList = new ArrayList<>();
        uncompletedPaint = new Paint();
        completedPaint = new Paint();
        uncompletedPaint.setAntiAlias(true);
        uncompletedPaint.setColor(uncompletedLineColor);
        uncompletedPaint.setStyle(Paint.Style.STROKE);
        uncompletedPaint.setStrokeWidth(2);

        completedPaint.setAntiAlias(true);
        completedPaint.setColor(completedLineColor);
        completedPaint.setStyle(Paint.Style.STROKE);
        completedPaint.setStrokeWidth(2);

        uncompletedPaint.setPathEffect(dashEffect);
        // The completed paint ends up as FILL, so its bars and the halo circle are drawn solid
        // rather than outlined.
        completedPaint.setStyle(Paint.Style.FILL);

        strokeWidth = iconSize * 0.05f;
        circleRadius = iconSize * 0.28f;
        gap = iconSize * 0.85f;

        completeIcon = ContextCompat.getDrawable(getContext(), R.drawable.complted);
        attentionIcon = ContextCompat.getDrawable(getContext(), R.drawable.attention);
        defaultIcon = ContextCompat.getDrawable(getContext(), R.drawable.default_icon);
    }

    public List<Float> getCircleCenterPointPositionList() {
        return circleCenterPointPositionList;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public float getCircleRadius() {
        return this.circleRadius;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The listener runs before anything is drawn, so labels are rebuilt on every draw pass.
        if (onDrawListener != null) {
            onDrawListener.onDrawFinished();
        }
        // Colours are reapplied on each draw so the setters take effect and the white set for a
        // current step is reset.
        uncompletedPaint.setColor(uncompletedLineColor);
        completedPaint.setColor(completedLineColor);
        for (int i = 0; i < this.circleCenterPointPositionList.size() - 1; i++) {
            float preCenterX = this.circleCenterPointPositionList.get(i).floatValue();
            float afterCenterX = this.circleCenterPointPositionList.get(i + 1).floatValue();
            // A bar is solid when its start index is at or before currentIndex and the first step
            // is not in state -1; it runs 10 px into each circle to meet the icons. Otherwise a
            // dashed line spans from one circle's edge to the next.
            if (i <= this.currentIndex && steps.get(0).getState() != -1) {
                canvas.drawRect(preCenterX + circleRadius - 10, lineTop, afterCenterX - circleRadius + 10, this.lineBottom, completedPaint);
            } else {
                linePath.reset();
                linePath.moveTo(preCenterX + circleRadius, centerY);
                linePath.lineTo(afterCenterX - circleRadius, centerY);
                canvas.drawPath(linePath, uncompletedPaint);
            }
        }

        for (int i = 0; i < this.circleCenterPointPositionList.size(); i++) {
            float cx = this.circleCenterPointPositionList.get(i).floatValue();
            Rect rect = new Rect((int) (cx - this.circleRadius), (int) (this.centerY - this.circleRadius), (int) (cx + this.circleRadius), (int) (this.centerY + this.circleRadius));
            // Requires steps to hold at least as many items as there are centres.
            StepItem step = this.steps.get(i);
            // States other than -1, 0 and 1 draw no icon.
            if (step.getState() == -1) {
                // not reached yet
                defaultIcon.setBounds(rect);
                defaultIcon.draw(canvas);
            } else if (step.getState() == 0) {
                // current step
                completedPaint.setColor(Color.WHITE);
                // A white disc 10% larger than the icon sits behind the attention icon.
                canvas.drawCircle(cx, centerY, circleRadius * 1.1f, completedPaint);
                attentionIcon.setBounds(rect);
                attentionIcon.draw(canvas);
            } else if (step.getState() == 1) {
                // completed
                completeIcon.setBounds(rect);
                completeIcon.draw(canvas);
            }
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is stepCount * 2r + (stepCount - 1) * gap: 3 steps with r 14 and gap 42.5 give 84
        // + 85 = 169. Height is iconSize, capped by the spec size unless the spec is UNSPECIFIED.
        int defaultWidth = 2 * iconSize;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Keeps the last non-UNSPECIFIED spec width for onSizeChanged.
            availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        int defaultHeight = iconSize;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            defaultHeight = Math.min(defaultHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        int measuredWidth = (int) (stepCount * circleRadius * 2 + (stepCount - 1) * gap);
        setMeasuredDimension(measuredWidth, defaultHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerY = getHeight() * 0.5f;
        this.lineTop = centerY - strokeWidth / 2;
        this.lineBottom = centerY + strokeWidth / 2;
        this.circleCenterPointPositionList.clear();
        for (int i = 0; i < this.stepCount; i++) {
            // Centres are symmetric about availableWidth / 2, not about the measured width: with
            // availableWidth 400 and the row above, offset is 115.5 and centres fall at 129.5, 200
            // and 270.5.
            float offset = (this.availableWidth - this.stepCount * circleRadius * 2 - (stepCount - 1) * gap) / 2.0f;
            this.circleCenterPointPositionList.add(offset + circleRadius + i * circleRadius * 2 + i * gap);
        }
        if (onDrawListener != null) {
            onDrawListener.onDrawFinished();
        }
    }

    public void setAttentionIcon(Drawable attentionIcon) {
        this.attentionIcon = attentionIcon;
    }

    public void setCompleteIcon(Drawable completeIcon) {
        this.completeIcon = completeIcon;
    }

    public void setCompletedLineColor(int completedLineColor) {
        this.completedLineColor = completedLineColor;
    }

    public void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    /**
     * currentIndex becomes the last index with state 1; if no step has state 1, the previous value
     * stays. Positions are rebuilt only if the resulting layout changes the view's size.
     */
    public void setStepNum(List<StepItem> steps) {
        this.steps = steps;
        this.stepCount = this.steps.size();
        if (this.steps != null && this.steps.size() > 0) {
            for (int i = 0; i < this.stepCount; i++) {
                if (this.steps.get(i).getState() == 1) {
                    this.currentIndex = i;
                }
            }
        }
        requestLayout();
    }

    public void setUnCompletedLineColor(int uncompletedLineColor) {
        this.uncompletedLineColor = uncompletedLineColor;
    }

    public interface OnDrawListener {
        void onDrawFinished();
    }
}
