/*
 * Handler callback that parses the message text as a QuestionListBean with Gson. It then stops the
 * HistoryFragment's refresh spinner, updates its adapter and toggles the empty view.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.google.gson.Gson;

/**
 * Fills the history list (1020): a refresh replaces the rows, a further page is appended.
 */
class HistoryHandlerCallback implements Handler.Callback {
    private final HistoryFragment fragment;

    HistoryHandlerCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must be non-null; its toString() is taken as the JSON text.
        QuestionListBean bean = new Gson().fromJson(msg.obj.toString(), QuestionListBean.class);
        fragment.recyclerView.setRefreshing(false);
        // isRefreshing chooses replace or append: with old rows 20 and a reply of 10, a refresh
        // leaves 10 and a further page leaves 30.
        if (fragment.isRefreshing) fragment.historyAdapter.clearData();
        fragment.historyAdapter.addData(bean.getResult());
        // The empty view is checked after the update, so it shows only when no rows remain at all.
        fragment.emptyView.setVisibility(fragment.historyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return true;
    }
}
