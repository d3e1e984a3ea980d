/*
 * Hides the soft keyboard of the window that the given view belongs to.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Only the view's window token is used, so any view attached to that window works.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view, Context context) {
        // Same as hideKeyboard.
        hideKeyboard(view, context);
    }
}
