/*
 * Custom view that keeps a rating from 0 to 5 and sets it from the x of a finger lift. It draws
 * five circles, filled in color up to the rating and gray after it. Taps count only after
 * setmClickable(true), and only once the view has a width.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars in a row. While it takes taps (setmClickable), a tap on the n-th star rates n and
 * tells the listener; a tap on the bar's left edge rates none.
 */
public class MyRatingBar extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mClickable;
    private int rating;
    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A width of 0 would divide by zero below.
        if (!mClickable || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The bar is cut into five equal slots, and ceil picks the slot hit. On a 500px bar a
            // lift at x 230 gives 2.3, so 3; beyond the right edge the rating stays at 5.
            rating = Math.min(STARS, (int) Math.ceil(event.getX() * STARS / getWidth()));
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChanged(rating);
            }
        }
        // Returning true claims the down; without it the up would not arrive.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() / (float) STARS;
        // The radius is 80% of half the slot width or half the height, whichever is smaller: a
        // 500x60 bar gives slots of 100 and a radius of 24.
        float r = Math.min(size, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < rating ? Color.rgb(0xFF, 0x8F, 0x00) : Color.LTGRAY);
            canvas.drawCircle(size * i + size / 2f, getHeight() / 2f, r, paint);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(int ratingCount);
    }
}
