/*
 * Long-press listener for the week's rows that does exactly what a tap does.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.adaper.WeekendAdapter;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

/**
 * A long press does what a tap does.
 */
class WeekendItemLongClickListener implements WeekendAdapter.OnItemLongClickListener {
    private final WeekendFragment fragment;

    WeekendItemLongClickListener(WeekendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View view, QuestionListBean.QuestionItem item) {
        // Delegates to a new WeekendItemClickListener on the same fragment, so both paths stay in
        // step; returns true in every case.
        new WeekendItemClickListener(fragment).onItemClick(view, item);
        return true;
    }
}
