/*
 * Pinch zoom for an image: a ScaleGestureDetector reads each touch event, and its listener turns
 * every scale step into the view's own scale and pivot. The whole view is enlarged, not the matrix
 * of its drawable.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image that zooms between its own size and three times that with two fingers, about the
 * point between them.
 */
public class PhotoView extends AppCompatImageView {
    private final ScaleGestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor is applied to the current scaleX and then clamped to 1..3. At 2.0, a
                // factor of 1.8 gives 3.6, which is kept at 3.
                float scale = Math.max(1f, Math.min(3f, getScaleX() * d.getScaleFactor()));
                // The pivot follows the focus of the fingers on every step, so the point between
                // them stays put while the zoom changes.
                setPivotX(d.getFocusX());
                setPivotY(d.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true for every event, including the down, keeps the rest of the gesture coming
        // to this view.
        return true;
    }
}
