/*
 * Shows only a progress wheel. init builds it lazily and starts it, and stopAnimation freezes it.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small dialog with a spinning wheel, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void init() {
        // The bar is created on the first init only, so later calls reuse the same bar and
        // content.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            setContentView(progressBar);
        }
        progressBar.setIndeterminate(true);
    }

    public void stopAnimation() {
        if (progressBar != null) {
            // Does nothing before init. The dialog stays open either way.
            progressBar.setIndeterminate(false);
        }
    }
}
