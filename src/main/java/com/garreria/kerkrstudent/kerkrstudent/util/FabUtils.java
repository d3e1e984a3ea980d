/*
 * Thin wrappers over the button's own animated hide and show. The listener is told when the hide
 * has finished.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.support.design.widget.FloatingActionButton;

public class FabUtils {

    public static void hide(FloatingActionButton fab, FloatingActionButton.OnVisibilityChangedListener listener) {
        fab.hide(listener);
    }

    public static void show(FloatingActionButton fab) {
        fab.show();
    }
}
