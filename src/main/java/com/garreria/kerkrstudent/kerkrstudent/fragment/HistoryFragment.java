/*
 * Shows the signed-in student's past questions for one subject at a time in a vertical list that
 * supports pull-to-refresh and load-more. onCreateView runs initViews, initData and initListeners
 * in that order, since each step uses what the one before built. The subject radio group sets
 * subjectCode and clears the list. onRefresh and onLoadMore set the request range and the
 * refreshing/loading-more flags, then call loadHistory, which asks for that range in the current
 * subject. The flags, the adapter and the empty view are package-visible next to the handler
 * callback and click listeners, which are all built with this fragment.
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
import com.garreria.kerkrstudent.kerkrstudent.adaper.HistoryAdapter;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.ImageUtils;
import com.garreria.kerkrstudent.kerkrstudent.weight.recyclerview.XRecyclerView;

import java.util.HashMap;

public class HistoryFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, XRecyclerView.LoadingListener {

    private View rootView;
    ImageView emptyView;
    private RadioGroup subjectGroup;
    private ImageView mathIcon;
    private ImageView englishIcon;
    private ImageView chineseIcon;
    HistoryAdapter historyAdapter;
    /**
     * Starts as math, matching the math button checked in initViews.
     */
    String subjectCode = "02";
    /**
     * pageOffset and pageSize are sent as strings on every request; onRefresh puts them back to 0
     * and 9.
     */
    private int pageOffset = 0;
    private int pageSize = 9;
    /**
     * Exactly one of these two flags is true after onRefresh or onLoadMore, which tells the
     * refresh state apart from the load-more state.
     */
    boolean isRefreshing = true;
    boolean isLoadingMore = false;

    /**
     * Request results come back through this handler, whose callback holds a reference to this
     * fragment.
     */
    Handler handler = new Handler(new HistoryHandlerCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_history, container, false);
        initViews();
        initData();
        // initListeners needs historyAdapter from initData, and initData needs recyclerView from
        // initViews, so this order must be kept.
        initListeners();
        return rootView;
    }

    @Override
    public void initViews() {
        emptyView = (ImageView) rootView.findViewById(R.id.emptyView);
        subjectGroup = (RadioGroup) rootView.findViewById(R.id.customRG);
        recyclerView= (XRecyclerView) rootView.findViewById(R.id.historyListLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Checking math here, before initListeners attaches the change listener, sets the first
        // state without clearing the list or starting a refresh.
        subjectGroup.check(R.id.rb_subject_math);
        mathIcon = (ImageView) rootView.findViewById(R.id.iv_math);
        englishIcon = (ImageView) rootView.findViewById(R.id.iv_english);
        chineseIcon = (ImageView) rootView.findViewById(R.id.iv_chinese);
    }

    @Override
    public void initData() {
        // When not logged in, the adapter is not shown and no request is sent.
        historyAdapter = new HistoryAdapter();
        if (isLoggedIn()) {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setAdapter(historyAdapter);
            loadHistory();
        }
    }

    @Override
    public void initListeners() {
        recyclerView.setLoadingListener(this);
        subjectGroup.setOnCheckedChangeListener(this);
        // The item listeners are attached even when initData skipped setAdapter because the user
        // was logged out.
        historyAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        historyAdapter.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
    }

    private void loadHistory() {
        final HashMap params = ApiParams.historyListParams(getUserAccount().getToken(), subjectCode, String.valueOf(pageOffset),
                String.valueOf(pageSize));
        // Uses the current subjectCode, pageOffset and pageSize, and tags the request 1020 for the
        // handler.
        sendRequest(ApiConfig.BASE_URL + "historyWeekListSubject.jspx", params, handler, 1020, false, "getHistoryList");
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        pageOffset = 0;
        pageSize = 9;
        // Hides the list footer while refreshing; onLoadMore shows it again.
        recyclerView.setFootGone(true);
        loadHistory();
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        // Move the requested range forward by ten items
        pageOffset += 10;
        // Worked example: the first load uses offset 0 and size 9, the first load-more uses 10 and
        // 19, and the next uses 20 and 29.
        pageSize += 10;
        recyclerView.setFootGone(false);
        loadHistory();
    }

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
        // A checked id outside the three cases leaves subjectCode unchanged, but the list is still
        // cleared and put into its refreshing state.
        historyAdapter.clearData();
        recyclerView.setRefreshing(true);
    }

    @Override
    public String getPageName() {
        return "HistoryFragment";
    }
}
