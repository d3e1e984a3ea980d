/*
 * Turns server replies, posted to a Handler as JSON text, into updates of DailyActivity.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.os.Handler;
import android.os.Message;

import com.garreria.kerkrstudent.kerkrstudent.model.DailyInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.model.SendReasonBean;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.google.gson.Gson;

/**
 * Shows the day's report (1022); after the rating is sent (1023) the report is loaded again.
 */
class ReasonHandlerCallback implements Handler.Callback {
    private final DailyActivity activity;

    ReasonHandlerCallback(DailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1022) {
            activity.dailyInfo = new Gson().fromJson(msg.obj.toString(), DailyInfoBean.class);
            // Only code 1000 binds the report; any other code shows the server's message and
            // leaves the screen as it was.
            if (activity.dailyInfo.code == 1000) activity.bindData();
            else StrUtil.showToast(activity.dailyInfo.message);
        } else {
            // Every message other than 1022 is read as the reply to a sent rating.
            StrUtil.showToast(new Gson().fromJson(msg.obj.toString(), SendReasonBean.class).message);
            activity.requestDaily();
        }
        // Returning true tells the Handler that the message has been handled.
        return true;
    }
}
