/*
 * Long-press listener for the history rows that does exactly what a tap does.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.adaper.WeekendAdapter;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

/**
 * A long press does what a tap does.
 */
class HistoryItemLongClickListener implements WeekendAdapter.OnItemLongClickListener {
    private final HistoryFragment fragment;

    HistoryItemLongClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View view, QuestionListBean.QuestionItem item) {
        // Delegates to a fresh HistoryItemClickListener on the same fragment, so a change to the
        // tap target changes this path too; it returns true in every case.
        new HistoryItemClickListener(fragment).onItemClick(view, item);
        return true;
    }
}
