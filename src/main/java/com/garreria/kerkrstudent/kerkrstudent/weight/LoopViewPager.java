/*
 * Tracks each touch gesture from down to up and lets the normal pager scroll first. It then wraps
 * around when a swipe from an end page would have left the page range.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that goes round: swiping on past the last page shows the first, and back from the
 * first shows the last. Positions stay those of the adapter.
 */
public class LoopViewPager extends ViewPager {
    private float downX;
    private int downItem;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // The start point and start page are saved so that the wrap only happens for a swipe
            // that began on an end page.
            downItem = getCurrentItem();
        }
        // The pager handles the event first, so the check below sees the page it settled on.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && getAdapter() != null) {
            int last = getAdapter().getCount() - 1;
            float dx = ev.getX() - downX;
            // last > 0 needs at least two pages. With a width of 1000 px, the drag from the last
            // page must go more than 200 px to the left.
            if (last > 0 && downItem == last && getCurrentItem() == last && dx < -getWidth() / 5f) {
                setCurrentItem(0);
            } else if (last > 0 && downItem == 0 && getCurrentItem() == 0 && dx > getWidth() / 5f) {
                setCurrentItem(last);
            }
        }
        return handled;
    }
}
