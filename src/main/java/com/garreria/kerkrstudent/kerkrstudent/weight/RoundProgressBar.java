/*
 * Draws a grey full ring and an orange arc over it from the top, whose sweep is progress/max of a
 * turn. setProgress stores the value and asks for a redraw. onDraw sizes the ring to the view on
 * every draw.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with progress out of max (100 unless set).
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..max, so 150 becomes 100. postInvalidate lets any thread call
        // this. setMax neither re-clamps nor redraws.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // The ring's centre line is inset by a full stroke, leaving half a stroke free outside it.
        // For example, in a 200x200 view the stroke is 20 and the oval spans 20..180.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        // -90 degrees is the top. A progress of 40 out of 100 sweeps 144 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
