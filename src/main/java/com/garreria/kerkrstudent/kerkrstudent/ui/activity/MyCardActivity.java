/*
 * Shows two tabs of user cards, each a UserCardFragment, under a tab strip linked to a view pager.
 * It also adds a menu action that hands off to AdvertiseRouter.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.AdvertiseRouter;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.BaseTabLayoutAdapter;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.UserCardFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private List<BaseFragment> fragments;
    private String[] tabTitles;
    private BaseTabLayoutAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_card);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitle("我的卡券");
        fragments = new ArrayList<>();
        // Each tab gets its own argument, 1 and then 3. fragments and tabTitles pair by index, so
        // both must keep the same order and length.
        fragments.add(UserCardFragment.newInstance(1));
        fragments.add(UserCardFragment.newInstance(3));
        tabTitles = new String[]{"卡券", "礼品"};
        adapter = new BaseTabLayoutAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // Linking before the adapter is set still fills the tabs, because setupWithViewPager
        // listens for later adapter changes on the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_card;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The rule item is handled here and returns true. Any other item goes to the base class,
        // which decides the result.
        boolean result = true;
        if (item.getItemId() == R.id.menu_action_rule) {
            AdvertiseRouter.navigate(this, 1, null);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
