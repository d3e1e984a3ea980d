/*
 * Shows short or long toasts through the application context, so no Activity is needed. showToast,
 * showSuccess and showError all show the same plain short toast.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.common;

import android.app.ActivityThread;
import android.widget.Toast;

/**
 * Shows a toast from anywhere through the running application's context.
 */
public class ToastUtils {

    public static void show(String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_LONG).show();
    }
}
