/*
 * Shows the user's share records in a pull-to-refresh list that pages through them twenty rows at
 * a time. initData sets up the list, presenter and refresh listener, then loads the first page
 * through onRefresh. The presenter answers through showLoading, showShareRecords and hideLoading,
 * which drive the spinner and fill the records list the adapter shows. A scroll listener calls
 * loadMore when the list settles on its last row, and page and endReached decide the next offset
 * and whether to ask at all.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.ShareHeroRecordPresenter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.ShareHeroRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareHeroRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ShareHeroContract.ShareHeroView {

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    private UserManager userManager;
    private LinearLayoutManager layoutManager;
    private ShareHeroRecordAdapter adapter;
    /**
     * Handed to the adapter at creation and changed in place, never replaced, so the adapter
     * always sees the current rows.
     */
    private List<ShareHeroRecordBean.ShareHeroRecord> records;
    private ShareHeroContract.ShareHeroPresenterContract presenter;
    /**
     * Count of pages already shown; the next request starts at offset page * 20, e.g. page 2 asks
     * for rows 40 to 59.
     */
    private int page;
    /**
     * Set when a page arrives null or with fewer than 20 rows; from then on loadMore sends
     * nothing.
     */
    private boolean endReached;

    private void loadMore() {
        // The spinner is up during a pull and during any request shown through showLoading, so
        // this keeps scroll events from firing overlapping loads.
        if (mSwipeRefreshLayout.isRefreshing() || endReached) {
            return;
        }
        presenter.loadShareRecords(userManager.getUserId(), page * 20, 20);
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showShareRecords(ShareHeroRecordBean beans) {
        List<ShareHeroRecordBean.ShareHeroRecord> itemBeans = beans.getShareRecList();
        // A null list only stops paging; the rows already shown stay as they are.
        if (itemBeans == null) {
            endReached = true;
            return;
        }
        // Page 0 replaces the whole list; later pages append and notify only the inserted range,
        // e.g. with 40 rows held and 7 new ones, positions 40 to 46.
        if (page == 0) {
            records.clear();
            records.addAll(itemBeans);
            adapter.notifyDataSetChanged();
        } else {
            int posStart = records.size();
            records.addAll(itemBeans);
            adapter.notifyItemRangeInserted(posStart, itemBeans.size());
        }
        // A full page of 20 keeps paging open; a shorter one means the server has no more rows.
        endReached = itemBeans.size() < 20;
        page++;
    }

    @Override
    public void showShareInfo(ShareHeroInfoBean infoBean) {

    }

    @Override
    public void showResult(BaseResp resp) {

    }

    @Override
    public void showCancelResult(BaseResp resp) {

    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.recycler_page);
    }

    @Override
    protected void initData() {
        setTitle("我的邀请");
        userManager = UserManager.getInstance();
        records = new ArrayList<>();
        presenter = new ShareHeroRecordPresenter(this);
        //顶部刷新栏
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1, R.color.recycler_color2, R.color.recycler_color3, R.color.recycler_color4);
        //创建布局管理
        layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ShareHeroRecordAdapter(records);
        //设置Adapter
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //顶部刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Runs only after the adapter and listeners are in place, so the first reply has a list to
        // fill.
        onRefresh();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onDestroy() {
        presenter.detachView();

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        page = 0;
        presenter.loadShareRecords(userManager.getUserId(), page * 20, 20);
    }

    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // Loads only when scrolling has stopped and the last row is visible, e.g. 20 rows with
            // last visible position 19 gives 19 + 1 == 20.
            if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Cached on each scroll step because onScrollStateChanged receives no position.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }
}
