/*
 * Makes the status bar translucent and pushes a toolbar's content below it. The bar height is read
 * from the system's dimension resource.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Lets the content draw under the status bar.
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Moves the toolbar's content below a translucent status bar.
     */
    public static void fitToolbar(Activity activity, Toolbar toolbar) {
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // Only a fixed pixel height grows, because wrap_content and match_parent are negative
        // constants and only get padding. For example, a 168 px toolbar with a 72 px bar becomes
        // 240 px tall with 72 px more top padding.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            toolbar.setLayoutParams(params);
        }
        // Every call adds the bar height again, so call this once per toolbar.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
