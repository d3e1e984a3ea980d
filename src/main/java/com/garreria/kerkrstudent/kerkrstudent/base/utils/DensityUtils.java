/*
 * Both conversions scale by the display metrics of the context's resources, so the result follows
 * the device density and, for sp, the user's font scale.
 */
package com.garreria.kerkrstudent.kerkrstudent.base.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts sp and dp sizes to pixels for the current display.
 */
public class DensityUtils {

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * For example, 16dp on a display of density 2.0 gives 32.0 pixels; the float is returned
     * unrounded.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
