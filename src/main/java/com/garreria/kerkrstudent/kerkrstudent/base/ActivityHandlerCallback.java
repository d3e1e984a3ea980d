/*
 * Handler callback that turns the loading messages of a BaseActivity into calls on its showLoading
 * and hideLoading.
 */
package com.garreria.kerkrstudent.kerkrstudent.base;

import android.os.Handler;
import android.os.Message;

/**
 * Shows (0) and hides (1) the loading dialog of a request sent with isShowDialog.
 */
class ActivityHandlerCallback implements Handler.Callback {
    private final BaseActivity activity;

    ActivityHandlerCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any what other than 0 hides, not only 1; returning true marks the message as handled.
        if (msg.what == 0) activity.showLoading();
        else activity.hideLoading();
        return true;
    }
}
