/*
 * Builds the question home page as a pager with three tab pages: two question lists and an events
 * page. A subject radio group switches both lists to another subject. initData fills the fragments
 * list and hands it to the pager's adapter. bindEvents later reads entries 0 and 1 of that same
 * list, so the subject listener depends on the order initData sets.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.BaseTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page 1: this week's and past questions of the chosen subject, and the events, as tabs.
 */
public class QuestionFragment extends BaseFragment {
    /**
     * Pages in tab order. Indices 0 and 1 must stay the two question lists, because bindEvents
     * casts them to QuestionListFragment.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();

    public static QuestionFragment newInstance() {
        Bundle args = new Bundle();
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment machinery.
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    protected void initData(boolean firstTime) {
        // Subject 2 is math, the subject checked first, as on the older question page.
        fragments.add(QuestionListFragment.newInstance(0, 2));
        fragments.add(QuestionListFragment.newInstance(1, 2));
        fragments.add(new EventFragment());
        ViewPager viewPager = contentView.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages live inside this fragment. The
        // titles array pairs with the fragments list by index.
        viewPager.setAdapter(new BaseTabLayoutAdapter(getChildFragmentManager(), fragments,
                new String[]{"本周", "历史", "活动"}));
        ((TabLayout) contentView.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvents() {
        ((RadioGroup) contentView.findViewById(R.id.rg_subject)).setOnCheckedChangeListener((group, checkedId) -> {
            // Each radio button's tag holds its subject number as text, so a tag "2" gives subject
            // 2. A missing or non-numeric tag throws here. The events page at index 2 is never
            // told of the change.
            int subject = Integer.parseInt((String) group.findViewById(checkedId).getTag());
            ((QuestionListFragment) fragments.get(0)).setSubject(subject);
            ((QuestionListFragment) fragments.get(1)).setSubject(subject);
        });
    }
}
