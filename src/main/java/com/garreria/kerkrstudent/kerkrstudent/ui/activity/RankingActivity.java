/*
 * Ranking screen that pairs a TabLayout with a ViewPager. initData builds the fragment list, the
 * tab titles and the tab icons, and hands them to BaseTabLayoutAdapter. The tab strip is then
 * linked to the pager, and the first tab's default look is replaced with a custom title-and-icon
 * view. The options menu holds a rule item that opens a route through AdvertiseRouter; any other
 * item goes to BaseActivity.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.BaseTabLayoutAdapter;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.UserRankFragment;
import com.garreria.kerkrstudent.kerkrstudent.util.AdvertiseRouter;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private BaseTabLayoutAdapter pagerAdapter;

    private List<BaseFragment> fragments;
    /**
     * Titles and icons are parallel arrays indexed by tab position, and both hold two entries.
     */
    private String[] tabTitles;
    private int[] tabIcons;

    private void setupFirstTab() {
        mTabLayout.getTabAt(0).setCustomView(createTabView(0));
    }

    /**
     * Builds one tab's view from the title and icon at the given position. The position must be
     * within both arrays. The view is inflated without a parent and is attached by setCustomView.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_task_tab, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(tabTitles[position]);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(tabIcons[position]);
        return view;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ranking);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitle("签到排行");

        fragments = new ArrayList<>();
        fragments.add(UserRankFragment.newInstance(0));

        tabTitles = new String[]{"签到排行", "累计积分"};
        tabIcons = new int[]{R.drawable.ic_rank_sign, R.drawable.ic_rank_top};

        // Only one fragment is in the list, created by UserRankFragment.newInstance(0).
        pagerAdapter = new BaseTabLayoutAdapter(getSupportFragmentManager(), fragments, tabTitles);

        // The tabs are built from the pager adapter once both calls have run, and setupFirstTab
        // depends on them existing.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(pagerAdapter);

        setupFirstTab();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_ranking_rule;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the rule item as handled. Any other item falls through to the base
        // class, which decides the result.
        if (item.getItemId() == R.id.menu_action_rule) {
            AdvertiseRouter.navigate(this, 0, null);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
