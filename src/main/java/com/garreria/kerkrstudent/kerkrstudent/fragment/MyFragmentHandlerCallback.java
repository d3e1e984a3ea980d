/*
 * Handler callback for two replies, told apart by msg.what: 1029 carries user info to show, and
 * any other value is treated as a plain reply whose message is shown as a toast.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.os.Handler;
import android.os.Message;

import com.garreria.kerkrstudent.kerkrstudent.model.BaseBean;
import com.garreria.kerkrstudent.kerkrstudent.model.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.google.gson.Gson;

/**
 * Shows the user's info (1029) and the server's answer to the new avatar (1012).
 */
class MyFragmentHandlerCallback implements Handler.Callback {
    private final MyFragment fragment;

    MyFragmentHandlerCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only 1029 is parsed as UserInfoBean; every other what, not just 1012, takes the toast
        // branch.
        if (msg.what == 1029) {
            UserInfoBean bean = new Gson().fromJson(msg.obj.toString(), UserInfoBean.class);
            // A code other than 1000 shows nothing and gives no message.
            if (bean.code == 1000) fragment.showUserInfo(bean);
        } else {
            StrUtil.showToast(new Gson().fromJson(msg.obj.toString(), BaseBean.class).message);
        }
        return true;
    }
}
