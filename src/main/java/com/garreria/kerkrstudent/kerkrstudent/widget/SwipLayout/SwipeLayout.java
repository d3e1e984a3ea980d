/*
 * Swipe-to-reveal row built on FrameLayout. onLayout pins the first child to the right edge, and
 * the last child is moved with translationX between 0 and minus the first child's width.
 * onInterceptTouchEvent decides when a horizontal move becomes a drag, onTouchEvent follows the
 * finger, and the lift settles it with open or close, which tell the listeners. open holds whether
 * the surface rests open.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to reveal the first child (the bottom view),
 * which sits at the right edge.
 */
public class SwipeLayout extends FrameLayout {
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY, startTranslation;
    /**
     * dragging lasts from the move that passes the slop until the lift or cancel.
     */
    private boolean dragging, open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void open() {
        if (!open) for (SwipeListener l : listeners) l.onStartOpen(this);
        moveTo(-bottomWidth());
        open = true;
        for (SwipeListener l : listeners) l.onOpen(this);
    }

    public void close() {
        moveTo(0);
        // The surface is moved back even when already closed, but onClose fires only on a real
        // change. A drag that springs back from closed fires onStartOpen but no onClose.
        if (!open) return;
        open = false;
        for (SwipeListener l : listeners) l.onClose(this);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        // With one child there is nothing to reveal, and the range is 0..0.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void moveTo(float x) {
        // Clamped to -bottomWidth..0: with a 120px bottom view, an x of -150 becomes -120 and an x
        // of 30 becomes 0.
        surface().setTranslationX(Math.max(-bottomWidth(), Math.min(0, x)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View b = getChildAt(0);
            int r = getWidth() - getPaddingRight();
            // Keeps the top and bottom that FrameLayout gave it and moves only its horizontal
            // span, inside the right padding.
            b.layout(r - b.getMeasuredWidth(), b.getTop(), r, b.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Saved so a drag that starts open continues from its open offset.
                startTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag needs more than the slop sideways and more sideways than vertical travel;
                // otherwise the events go on to the children or the scrolling parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent list from taking the gesture as a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (!open) for (SwipeListener l : listeners) l.onStartOpen(this);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps events coming when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // When no child took the down, later events come straight here without passing
                // interception, so the drag test runs here too.
                if (!dragging) onInterceptTouchEvent(ev);
                if (dragging) moveTo(startTranslation + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            // With a 120px bottom view the threshold is 60: released at -70 the surface opens to
            // -120, and at -50 it closes to 0.
            case MotionEvent.ACTION_CANCEL:
                // Past half of the bottom view it opens, else it springs back.
                if (dragging && -surface().getTranslationX() > bottomWidth() / 2f) open();
                else if (dragging) close();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
