package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.BaseTabLayoutAdapter;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.UserTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks in two tabs: daily tasks (type 1) and one-time tasks (type 2).
 */
public class UserTaskActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_task);
    }

    @Override
    protected void initData() {
        setTitle("我的任务");
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(UserTaskFragment.newInstance(1));
        fragments.add(UserTaskFragment.newInstance(2));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new BaseTabLayoutAdapter(getSupportFragmentManager(), fragments, new String[]{"每日任务", "成长任务"}));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initViews() {
    }
}
