/*
 * Pages a caller-supplied list of SubjectWorkFragment instances in a ViewPager, with page i
 * showing fragments.get(i) and no tab titles.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.SubjectWorkFragment;

import java.util.List;

public class HomeworkAdapter extends FragmentPagerAdapter {

    private List<SubjectWorkFragment> fragments;

    public HomeworkAdapter(FragmentManager fm, List<SubjectWorkFragment> fragments) {
        super(fm);
        // The reference is stored, so the caller's list decides page count and order.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
