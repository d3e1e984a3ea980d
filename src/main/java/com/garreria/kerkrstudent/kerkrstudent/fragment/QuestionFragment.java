package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.adaper.QuestionPagerAdapter;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Question tab that switches between the weekly list and the history list.
 */
public class QuestionFragment extends BaseFragment {

    private View rootView;
    private RadioGroup radioGroup;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initViews() {
        radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_question);
        // Weekend is checked first, and WeekendFragment is also first in the list.
        radioGroup.check(R.id.rb_question_weekend);
    }

    @Override
    public void initData(){
        // A list position is tied to the same position in the radio group, so reordering these
        // also reorders the tabs. A rebuilt view starts the list again.
        fragments.clear();
        fragments.add(new WeekendFragment());
        fragments.add(new HistoryFragment());
    }

    @Override
    public void initListeners(){
        // Switches the child fragments inside questionLayout from the radio group
        new QuestionPagerAdapter(getActivity(),fragments,R.id.questionLayout,radioGroup,0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found before the adapter is built in initListeners, because it is given
        // radioGroup and the container id.
        rootView = inflater.inflate(R.layout.main_tab1_fragment, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public String getPageName() {
        return "QuestionFragment";
    }
}
