/*
 * Switches fragments in one container as a RadioGroup's check moves. The constructor adds the
 * default fragment and registers itself on the group. Each new check hides the current fragment,
 * shows or adds the chosen one, then tells the optional PagerSelectListener. Fragments stay added
 * once shown.
 */
package com.garreria.kerkrstudent.kerkrstudent.adaper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.garreria.kerkrstudent.kerkrstudent.activity.PagerSelectListener;

import java.util.List;

/**
 * Shows in containerId the fragment whose index is that of the checked button of a RadioGroup,
 * hiding the one shown before.
 */
public class QuestionPagerAdapter implements RadioGroup.OnCheckedChangeListener {
    private final Activity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    /**
     * Index in fragments of the fragment now shown.
     */
    private int current;
    private PagerSelectListener pagerSelectListener;

    public QuestionPagerAdapter(Activity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup, int defaultIndex) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        current = defaultIndex;
        // No radio button is checked here. If the group later checks the button at defaultIndex,
        // that check is ignored as no change.
        activity.getFragmentManager().beginTransaction().add(containerId, fragments.get(defaultIndex)).commit();
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void setPagerSelectListener(PagerSelectListener pagerSelectListener) {
        this.pagerSelectListener = pagerSelectListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index is the button's position among all the group's children, so buttons must be in
        // the same order as fragments with no other views between them. A cleared group passes -1,
        // finds no view and gets -1.
        int index = group.indexOfChild(group.findViewById(checkedId));
        // Example: with three fragments and current at 0, checking the third button gives index 2,
        // and the switch goes ahead.
        if (index < 0 || index >= fragments.size() || index == current) return;
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction().hide(fragments.get(current));
        // A fragment that was shown before is only hidden, never removed, so its views and state
        // survive when the user switches back.
        if (fragment.isAdded()) transaction.show(fragment);
        else transaction.add(containerId, fragment);
        transaction.commit();
        current = index;
        if (pagerSelectListener != null) pagerSelectListener.onPagerSelect(index);
    }
}
