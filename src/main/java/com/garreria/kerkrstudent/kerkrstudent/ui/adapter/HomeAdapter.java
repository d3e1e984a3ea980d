/*
 * Creates three fragment instances once in the constructor, in the order HomeworkFragment,
 * QuestionFragment, MineFragment. It serves them by position to a ViewPager through
 * FragmentStatePagerAdapter.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.HomeworkFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.MineFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.QuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends FragmentStatePagerAdapter {

    /**
     * Insertion order fixes page order: positions 0, 1 and 2 map to the fragments added in the
     * constructor.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public HomeAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(HomeworkFragment.newInstance());
        fragments.add(QuestionFragment.newInstance());
        fragments.add(MineFragment.newInstance());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance is returned on every call for a position rather than a fresh fragment.
        return fragments.get(position);
    }
}
