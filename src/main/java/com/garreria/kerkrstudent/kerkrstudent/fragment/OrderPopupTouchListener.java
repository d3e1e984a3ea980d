/*
 * Touch listener that closes HomeWorkFragment's order popup when a press lands outside the popup's
 * first child.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the order popup on a touch outside its panel.
 */
class OrderPopupTouchListener implements View.OnTouchListener {
    private final HomeWorkFragment fragment;
    private final View contentView;

    OrderPopupTouchListener(HomeWorkFragment fragment, View contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // contentView must be a ViewGroup with at least one child, the panel; the rect is rebuilt
        // on every event, so a resized panel is measured again.
        Rect rect = new Rect();
        ((ViewGroup) contentView).getChildAt(0).getHitRect(rect);
        // The hit rect is in contentView's coordinates and the event's x and y are relative to the
        // touched view, so the test holds when this listener is set on contentView. Only
        // ACTION_DOWN counts, so a drag that ends outside does not close the popup.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !rect.contains((int) event.getX(), (int) event.getY())) {
            fragment.dismissPopup();
        }
        // Returning false lets the touch go on to the popup's own views.
        return false;
    }
}
