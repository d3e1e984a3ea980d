/*
 * Shows a paged ranking list in a RecyclerView with pull-to-refresh and load-on-scroll. initData
 * builds the presenter, the shared signList and the adapter, then calls onRefresh, which asks the
 * presenter for offset 0 and count 20. Results come back through onTopSignLoaded, which appends to
 * signList and advances pageIndex on each full page. The scroll listener calls loadNextPage when
 * scrolling settles on the last row, and isLastPage and the refresh spinner hold further requests
 * back.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignTaskContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.SignTaskPresenter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.UserRankAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */

public class UserRankFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, SignTaskContract.ContractView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept as a field so the scroll listener can ask it for the last visible position.
     */
    private LinearLayoutManager layoutManager;
    private UserManager userSession;

    private UserRankAdapter adapter;

    private SignTaskContract.ContractPresenter presenter;

    /**
     * Number of full 20-item pages received since the last refresh, so the next offset is
     * pageIndex * 20; after two full pages it is 2 and the next request starts at 40.
     */
    private int pageIndex;
    /**
     * Set once a response holds fewer than 20 items; recomputed on every response, so a refresh
     * clears it again.
     */
    private boolean isLastPage;//最后一页了

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<TopSignBean.TopSign> signList;
    private int rankType;

    /**
     * Stores the type under "rankType", the key createView reads back.
     */
    public static UserRankFragment newInstance(int userRankType) {
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", userRankType);
        UserRankFragment fragment = new UserRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does not advance pageIndex itself; only a full page in onTopSignLoaded does. The refresh
     * check keeps paging from racing a refresh that is resetting to page 0.
     */
    private void loadNextPage() {
        if (!isLastPage && !mSwipeRefreshLayout.isRefreshing()) {
            presenter.loadTopSign(pageIndex * 20, 20);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; without them getArguments() returns null.
        this.rankType = getArguments().getInt("rankType", 0);
        return inflater.inflate(R.layout.recycler_content, container, false);
    }

    @Override
    public void onError(int code, String error) {
        ToastUtils.show(error);
    }

    /**
     * Required by SignTaskContract.ContractView; this screen uses only the ranking callback, so
     * the other callbacks do nothing.
     */
    @Override
    public void onBaseResp(BaseResp resp) {

    }

    @Override
    public void onSignInfo(SignInfoBean signInfoBean) {

    }

    @Override
    public void onSignToTask(SignToTaskBean signToTaskBean) {

    }

    @Override
    public void onTopSignLoaded(TopSignBean topSignBean) {
        List<TopSignBean.TopSign> newSignTop = topSignBean.getSignTop();
        // Page 0 means a refresh, so the old rows are dropped and the adapter told before
        // appending, which makes the inserted range below start at 0.
        if (pageIndex == 0) {
            signList.clear();
            adapter.notifyDataSetChanged();
        }

        int oldCount = signList.size();
        signList.addAll(newSignTop);
        // With 20 items pageIndex goes from 0 to 1 and the next offset is 20; with 7 items the
        // list is marked finished and pageIndex stays.
        if (newSignTop.isEmpty() || newSignTop.size() != 20) {
            isLastPage = true;
        } else {
            pageIndex++;
            isLastPage = false;
        }
        // oldCount was taken before addAll, so the range is the new tail: 20 old rows plus 20 new
        // ones insert at position 20, count 20.
        adapter.notifyItemRangeInserted(oldCount, newSignTop.size());
    }

    @Override
    public void onUserTaskLoaded(UserTaskBean userTaskBean) {

    }

    /**
     * firstTime is not read; signList is created before the adapter that holds it, and onRefresh
     * runs last because its response handler needs the adapter.
     */
    @Override
    protected void initData(boolean firstTime) {

        userSession = UserManager.getInstance();

        presenter = new SignTaskPresenter(this);

        signList = new ArrayList<>();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2, R.color.recycler_color3, R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new UserRankAdapter(getContext(), rankType, signList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new ScrollListener());
        onRefresh();
    }

    /**
     * loadNextPage reads this spinner state to hold off paging while it is shown.
     */
    @Override
    public void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    /**
     * Only pageIndex is reset; isLastPage is recomputed when the first page arrives.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        presenter.loadTopSign(pageIndex * 20, 20);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Refreshed on every scroll step so the idle check below sees the final position.
         */
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling stops; with 40 rows and the last visible position at 39,
            // 39 + 1 == 40, so the next page is requested.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadNextPage();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }
}
