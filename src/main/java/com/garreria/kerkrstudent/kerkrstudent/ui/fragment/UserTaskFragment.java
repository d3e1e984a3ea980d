/*
 * Shows a paged list of the user's tasks of one type with pull-to-refresh, load-on-scroll and a
 * claim action. onRefresh and loadNextPage ask the presenter for 10 tasks at offset pageIndex * 10
 * for the current user, and onUserTaskLoaded appends them to the taskList shared with the adapter.
 * A claim tapped in the adapter goes through OnClaimListener to presenter.receiveTask. The answer
 * arrives in onBaseResp, which on success reloads the list from page 0.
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
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.UserTaskAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserTaskFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, SignTaskContract.ContractView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager layoutManager;

    private UserTaskAdapter adapter;
    private SignTaskContract.ContractPresenter presenter;

    private UserManager userSession;

    /**
     * Read from the arguments and passed to both the adapter and every load request.
     */
    private int taskType;

    /**
     * Shared by reference with the adapter, so it is only ever cleared and appended to, never
     * replaced.
     */
    private List<UserTaskBean.UserTask> taskList;

    private boolean isLastPage;//最后一页了
    /**
     * Full 10-item pages received since the last refresh; after three full pages the next offset
     * is 30.
     */
    private int pageIndex = 0;

    /**
     * Stores the type under "userTaskType", the key createView reads back, defaulting to 0.
     */
    public static UserTaskFragment newInstance(int userTaskType) {
        Bundle bundle = new Bundle();
        bundle.putInt("userTaskType", userTaskType);
        UserTaskFragment fragment = new UserTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.taskType = getArguments().getInt("userTaskType", 0);
        return inflater.inflate(R.layout.recycler_content, container, false);
    }

    @Override
    public void onError(int code, String error) {
        ToastUtils.show(error);
    }

    /**
     * Answers a claim request: code 1000 shows a "claimed successfully" toast and reloads from the
     * first page so task states are fetched again; any other code shows the server's message.
     */
    @Override
    public void onBaseResp(BaseResp baseResp) {
        if (baseResp.getCode() == 1000) {
            ToastUtils.show("领取成功");
            onRefresh();
        } else if (baseResp.getCode() == 1004) {
            ToastUtils.show(baseResp.getMessage());
        } else {
            ToastUtils.show(baseResp.getMessage());
        }
    }

    @Override
    public void onSignInfo(SignInfoBean signInfoBean) {

    }

    @Override
    public void onSignToTask(SignToTaskBean signToTaskBean) {

    }

    @Override
    public void onTopSignLoaded(TopSignBean topSignBean) {

    }

    /**
     * Same paging as the ranking screen but with pages of 10; page 0 clears the old rows first so
     * the inserted range starts at 0.
     */
    @Override
    public void onUserTaskLoaded(UserTaskBean userTaskBean) {
        List<UserTaskBean.UserTask> newTaskInfo = userTaskBean.getTaskInfo();
        if (pageIndex == 0) {
            taskList.clear();
            adapter.notifyDataSetChanged();
        }
        int oldCount = taskList.size();
        taskList.addAll(newTaskInfo);
        // With 10 items pageIndex goes from 0 to 1 and the next offset is 10; with 4 items the
        // list is marked finished.
        if (newTaskInfo.isEmpty() || newTaskInfo.size() != 10) {
            isLastPage = true;
        } else {
            pageIndex++;
            isLastPage = false;
        }
        // oldCount was taken before addAll, so 10 old rows plus 10 new ones insert at position 10,
        // count 10.
        adapter.notifyItemRangeInserted(oldCount, newTaskInfo.size());
    }

    @Override
    protected void initData(boolean firstTime) {
        // userSession must be set before onRefresh below and before any claim, since both read the
        // user id from it.
        userSession = UserManager.getInstance();
        presenter = new SignTaskPresenter(this);

        taskList = new ArrayList<>();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2, R.color.recycler_color3, R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Claims go through the presenter with the current user id and user name. The int passed is
        // whatever the adapter hands to onClaim.
        adapter = new UserTaskAdapter(getContext(), taskType, taskList, new OnClaimListener() {
            @Override
            public void onClaim(int position) {
                //领取任务
                presenter.receiveTask(userSession.getUserId(),
                        userSession.getUser().getUserName(), position);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new ScrollListener());

        onRefresh();
    }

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
        // presenter is null if initData never ran, so it is detached only when present.
        if (presenter != null)
            presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resets to offset 0 but leaves isLastPage for the response to recompute.
        pageIndex = 0;
        presenter.loadUserTask(userSession.getUserId(), taskType, pageIndex * 10, 10);
    }

    /**
     * Skipped after the last page or while a refresh shows its spinner; pageIndex moves only when
     * a full page arrives.
     */
    private void loadNextPage() {
        if (!isLastPage && !mSwipeRefreshLayout.isRefreshing()) {
            presenter.loadUserTask(userSession.getUserId(), taskType, pageIndex * 10, 10);
        }
    }

    // Loads the next page once scrolling stops on the last row, as UserRankFragment does.
    class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Updated on every scroll step and compared when scrolling goes idle.
         */
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With 20 rows and the last visible position at 19, 19 + 1 == 20, so the next page is
            // requested.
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

    /**
     * Passed to the adapter; the fragment's implementation forwards each claim to the presenter.
     */
    public interface OnClaimListener {
        void onClaim(int position);
    }
}
