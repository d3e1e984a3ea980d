/*
 * Lists this week's questions for one subject in a vertical pull-to-refresh list with no paging.
 * onCreateView builds the views, then the data, then the listeners. For a logged-in user initData
 * attaches the adapter, shows the refresh indicator and requests the list; otherwise it opens the
 * login screen. The subject radio group sets subjectCode, clears the adapter and puts the list
 * into its refreshing state. onRefresh requests the list again for the current subject.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.LoginActivity;
import com.garreria.kerkrstudent.kerkrstudent.adaper.WeekendAdapter;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.ImageUtils;
import com.garreria.kerkrstudent.kerkrstudent.weight.recyclerview.XRecyclerView;

import java.util.HashMap;

public class WeekendFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, XRecyclerView.LoadingListener {

    private View rootView;
    ImageView emptyView;
    private RadioGroup subjectGroup;
    private ImageView mathIcon;
    private ImageView englishIcon;
    private ImageView chineseIcon;
    WeekendAdapter adapter;
    /**
     * Starts as math, matching the math button checked in initViews.
     */
    String subjectCode = "02";

    /**
     * The weekly-list response comes back through this handler, whose callback holds this
     * fragment.
     */
    Handler handler = new Handler(new WeekendHandlerCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_weekend,container, false);
        initViews();
        initData();
        // initListeners uses the adapter from initData, so initData must run first.
        initListeners();
        return rootView;
    }

    @Override
    public void initViews() {
        emptyView = (ImageView) rootView.findViewById(R.id.emptyView);
        subjectGroup = (RadioGroup) rootView.findViewById(R.id.customRG);
        recyclerView= (XRecyclerView) rootView.findViewById(R.id.weekendListLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Checked before the change listener is attached, so this first selection does not clear
        // the list.
        subjectGroup.check(R.id.rb_subject_math);
        mathIcon = (ImageView) rootView.findViewById(R.id.iv_math);
        englishIcon = (ImageView) rootView.findViewById(R.id.iv_english);
        chineseIcon = (ImageView) rootView.findViewById(R.id.iv_chinese);
    }

    @Override
    public void initData() {
        // When not logged in, the login screen is opened and the adapter is not shown.
        adapter = new WeekendAdapter();
        if (isLoggedIn()) {
            // Load-more stays off because there is only one page; initListeners turns it off
            // again, which covers the logged-out path too.
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setAdapter(adapter);
            // Shows the refresh indicator while the first request is pending.
            recyclerView.setRefreshing(true);
            loadWeekList();
        } else {
            // The login screen opens from inside onCreateView; this view stays in place without an
            // adapter.
            startActivity(LoginActivity.getStartIntent(getActivity()));
        }
    }

    @Override
    public void initListeners() {
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(false);
        subjectGroup.setOnCheckedChangeListener(this);
        // The item listeners are attached even when the adapter was never set on the list.
        adapter.setOnItemClickListener(new WeekendItemClickListener(this));
        adapter.setOnItemLongClickListener(new WeekendItemLongClickListener(this));
    }

    private void loadWeekList() {
        final HashMap params = ApiParams.weekListParams(getUserAccount().getToken(), subjectCode);
        // The only request parameters are the token and subjectCode; the request is tagged 1019.
        sendRequest(ApiConfig.BASE_URL + "thisWeekListSubject.jspx", params, handler, 1019, false, "getWeekList");
    }

    @Override
    public void onRefresh() {
        // Reloads the whole weekly list for whichever subject is selected now.
        loadWeekList();
    }

    // The weekly list has no paging
    @Override
    public void onLoadMore() {}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Subject codes: 01 Chinese, 02 math, 03 English
        switch (checkedId) {
            case R.id.rb_subject_math: {
                subjectCode = "02";
                ImageUtils.updateIVUI(mathIcon,englishIcon,chineseIcon);
                break;
            }
            case R.id.rb_subject_english: {
                subjectCode = "03";
                ImageUtils.updateIVUI(englishIcon,mathIcon,chineseIcon);
                break;
            }
            case R.id.rb_subject_chinese: {
                subjectCode = "01";
                ImageUtils.updateIVUI(chineseIcon,englishIcon,mathIcon);
                break;
            }
        }
        // Clears the old subject's items before the list shows its refreshing state for the new
        // subject; an unknown id still clears the list.
        adapter.clearData();
        recyclerView.setRefreshing(true);
    }

    @Override
    public String getPageName() {
        return "WeekendFragment";
    }
}
