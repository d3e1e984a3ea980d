/*
 * Touch listener that closes every popup of the "my" tab when a press lands outside the popup's
 * panel, taken as the first child of contentView.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the popups of the "my" tab on a touch outside their panel.
 */
class PhotoPopupTouchListener implements View.OnTouchListener {
    private final MyFragment fragment;
    private final View contentView;

    PhotoPopupTouchListener(MyFragment fragment, View contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // contentView must be a ViewGroup whose first child is the panel.
        View panel = ((ViewGroup) contentView).getChildAt(0);
        Rect rect = new Rect();
        panel.getHitRect(rect);
        // The rect is in contentView's coordinates, matching the event only when this listener is
        // set on contentView; only a down outside it dismisses.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !rect.contains((int) event.getX(), (int) event.getY())) {
            fragment.dismissPopups();
        }
        // Returning false lets the touch reach the popup's buttons.
        return false;
    }
}
