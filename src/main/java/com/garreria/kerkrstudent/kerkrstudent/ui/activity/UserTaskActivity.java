/*
 * Builds a two-tab pager of UserTaskFragment pages, one per task type, above a sign-in header, and
 * acts as the view of SignTaskPresenter. initData wires the pager and header, creates the
 * presenter and asks it for the sign-in info. The presenter answers through onSignInfo, and
 * through onSignToTask after the sign button is tapped; both redraw the header through showSign.
 * The presenter is detached in onDestroy, before the superclass teardown.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignTaskContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.SignTaskPresenter;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.BaseTabLayoutAdapter;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.UserTaskFragment;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks in two tabs: daily tasks (type 1) and one-time tasks (type 2), under the daily
 * sign-in: the times signed in (a tap opens the sign-in ranking) and the button that signs in today.
 */
public class UserTaskActivity extends BaseActivity implements SignTaskContract.ContractView {
    /**
     * Created in initData after the click listeners are set. The sign button's listener reads it
     * only when tapped, and by then it is set.
     */
    private SignTaskContract.ContractPresenter presenter;
    private TextView tvSignCount;
    private TextView btnSign;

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
        // Titles pair with fragments by index: the type 1 page is the first tab and the type 2
        // page the second.
        viewPager.setAdapter(new BaseTabLayoutAdapter(getSupportFragmentManager(), fragments, new String[]{"每日任务", "成长任务"}));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        tvSignCount = (TextView) findViewById(R.id.tv_sign_count);
        btnSign = (TextView) findViewById(R.id.btn_sign);
        tvSignCount.setOnClickListener(v -> startActivity(new Intent(this, RankingActivity.class)));
        btnSign.setOnClickListener(v -> presenter.signToTask(UserManager.getInstance().getUserId()));
        presenter = new SignTaskPresenter(this);
        // The header keeps its layout text until this request answers through onSignInfo.
        presenter.loadSignInfo(UserManager.getInstance().getUserId());
    }

    @Override
    protected void initViews() {
    }

    /**
     * isSign 1 means today is already signed, and any other value shows the sign label. Example:
     * finishCount 5 and isSign 0 show the rank_count text for 5 and 签到.
     */
    private void showSign(int finishCount, int isSign) {
        tvSignCount.setText("已签到" + getString(R.string.rank_count, finishCount));
        btnSign.setText(isSign == 1 ? "今日已签到" : "签到");
    }

    @Override
    public void onSignInfo(SignInfoBean bean) {
        showSign(bean.getTaskInfo().getFinishCount(), bean.getTaskInfo().getIsSign());
    }

    @Override
    public void onSignToTask(SignToTaskBean bean) {
        // The server's message is toasted, and the header is redrawn from the counts in the same
        // reply, without reloading the sign-in info.
        ToastUtils.show(bean.getMessage());
        showSign(bean.getFinishCount(), bean.getIsSign());
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show(message);
    }

    /**
     * The remaining contract callbacks are empty: this screen uses only the sign-in info, the sign
     * result and errors.
     */
    @Override
    public void showRefreshing() {
    }

    @Override
    public void hideRefreshing() {
    }

    @Override
    public void onBaseResp(BaseResp resp) {
    }

    @Override
    public void onTopSignLoaded(TopSignBean bean) {
    }

    @Override
    public void onUserTaskLoaded(UserTaskBean bean) {
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
