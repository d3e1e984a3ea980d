/*
 * Handler callback that parses the message text as a QuestionListBean and replaces the
 * WeekendFragment's whole list with it, then stops the spinner and toggles the empty view.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.google.gson.Gson;

/**
 * Fills the week's list (1019) from the server's reply.
 */
class WeekendHandlerCallback implements Handler.Callback {
    private final WeekendFragment fragment;

    WeekendHandlerCallback(WeekendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        QuestionListBean bean = new Gson().fromJson(msg.obj.toString(), QuestionListBean.class);
        fragment.recyclerView.setRefreshing(false);
        // The adapter is always cleared first, with no append path, so each reply shows exactly
        // its own rows.
        fragment.adapter.clearData();
        fragment.adapter.addData(bean.getResult());
        // An empty or all-filtered reply leaves 0 items and shows the empty view.
        fragment.emptyView.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return true;
    }
}
