/*
 * Puts one coloured view across the top of the decor view, as tall as the status bar, drawn over
 * the window's content. The constructor adds it hidden. setTintEnabled shows or hides it, and
 * setTintResource sets its colour, in either order.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar, where the system cannot colour it itself
 * (before API 21): a view of the status bar's height on top of the window's content.
 */
public class StatusBarTintHelper {

    private final Activity activity;
    /**
     * Once added, the view belongs to the decor view and is never removed here.
     */
    private final View tintView;

    public StatusBarTintHelper(Activity activity) {
        this.activity = activity;
        tintView = new View(activity);
        // The decor view takes FrameLayout params, and Gravity.TOP pins the view under the status
        // bar.
        tintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(activity), Gravity.TOP));
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintResource(int colorRes) {
        // colorRes is a colour resource id, not a colour value.
        tintView.setBackgroundColor(activity.getResources().getColor(colorRes));
    }
}
