/*
 * Handler callback that turns the loading messages of a BaseFragment into calls on its showLoading
 * and hideLoading.
 */
package com.garreria.kerkrstudent.kerkrstudent.base;

import android.os.Handler;
import android.os.Message;

/**
 * Shows (0) and hides (1) the loading dialog of a request sent with isShowDialog.
 */
class FragmentHandlerCallback implements Handler.Callback {
    private final BaseFragment fragment;

    FragmentHandlerCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any what other than 0 hides, not only 1; returning true marks the message as handled.
        if (msg.what == 0) fragment.showLoading();
        else fragment.hideLoading();
        return true;
    }
}
