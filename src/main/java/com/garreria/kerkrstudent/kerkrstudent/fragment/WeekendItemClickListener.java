/*
 * Tap listener for the week's rows that starts DailyActivity for the fragment's subject and the
 * tapped item's date.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.activity.DailyActivity;
import com.garreria.kerkrstudent.kerkrstudent.adaper.WeekendAdapter;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

/**
 * Opens the day's report for the tapped row.
 */
class WeekendItemClickListener implements WeekendAdapter.OnItemClickListener {
    private final WeekendFragment fragment;

    WeekendItemClickListener(WeekendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, QuestionListBean.QuestionItem item) {
        // subjectCode is read at tap time, so a later change to the fragment's field is used; the
        // last argument is always false.
        fragment.startActivity(DailyActivity.newIntent(fragment.getActivity(), fragment.subjectCode, item.getDate(), false));
    }
}
