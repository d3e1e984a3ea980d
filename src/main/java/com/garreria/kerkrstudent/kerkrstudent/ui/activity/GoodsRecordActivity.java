/*
 * Shows the current user's exchange records as a list paged 10 at a time, with pull-to-refresh and
 * a help dialog in the menu. onRefresh and loadMore call recordPresenter.loadRecords with an
 * offset of pageIndex times 10. The result arrives in onGoodsRecordsLoaded, which appends it to
 * records, the list the adapter reads. The scroll listener calls loadMore when scrolling stops on
 * the last row, and a short or null page sets reachedEnd to stop further loads. Of the view
 * callbacks, only the record, loading and error ones do any work here.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GoodsContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.GoodsPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.GoodsRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录页面
 * 
 */

public class GoodsRecordActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, GoodsContract.GoodsView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Pages appended since the last refresh; the next request starts at pageIndex times 10.
     */
    private int pageIndex = 0;
    private LinearLayoutManager layoutManager;
    private List<GoodsRecordBean.GoodsRecord> records;
    /**
     * Set by a null or short page; only a later page of 10 or more clears it.
     */
    private boolean reachedEnd;
    private GoodsRecordAdapter adapter;
    private GoodsContract.GoodsPresenter recordPresenter;
    private boolean destroyed;
    private UserManager userSession;

    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_page);
    }

    /**
     * Skipped at the end of the list and while the spinner shows. Example: pageIndex 1 requests
     * loadRecords(userId, 10, 10).
     */
    private void loadMore() {
        if (!reachedEnd && !mSwipeRefreshLayout.isRefreshing())
            recordPresenter.loadRecords(userSession.getUserId(), pageIndex * 10, 10);
    }

    @Override
    protected void initViews() {

    }

    /**
     * The presenter, adapter and listeners are set up before onRefresh runs last, so the first
     * page has an adapter to notify.
     */
    @Override
    protected void initData() {
        setTitle("兑换记录");
        records = new ArrayList<>();
        userSession = UserManager.getInstance();
        recordPresenter = new GoodsPresenterImpl(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2, R.color.recycler_color3,
                R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsRecordAdapter(this, records);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new GoodsRecordScrollListener());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_goods_record;
    }

    @Override
    public void showLoading() {
        //显示srl
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        //关闭srl
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGoodsExchanged(BaseResp baseResp) {
    }

    @Override
    public void onGoodsLoaded(GoodsBean goodsBean) {
    }

    @Override
    public void onGoodsRecordsLoaded(GoodsRecordBean goodsRecordBean) {
        List<GoodsRecordBean.GoodsRecord> recordList = goodsRecordBean.getGoodsRecords();
        if (recordList != null) {
            // Fewer than the 10 requested rows means there are no more records.
            reachedEnd = recordList.size() < 10;
            // The first page after a refresh clears the old rows, so the refresh replaces them.
            if (pageIndex == 0) {//首次加载更新UI
                records.clear();
                adapter.notifyDataSetChanged();
            }
            int beforeCount = records.size();
            records.addAll(recordList);
            adapter.notifyItemRangeInserted(beforeCount, recordList.size());
            // On later pages the former last row, at beforeCount - 1, is also rebound. Example: 10
            // rows are shown and 10 more arrive, so rows 10 to 19 are inserted and row 9 is
            // rebound. beforeCount is never 0 here, because an empty first page sets reachedEnd
            // and blocks further pages until a refresh.
            if (pageIndex > 0) adapter.notifyItemChanged(beforeCount - 1);
            pageIndex++;
        } else reachedEnd = true;
    }

    @Override
    public void onError(int statusCode, String errorMsg) {
        // Only a toast; no list state changes, so pageIndex and reachedEnd keep their values and
        // the same page can be requested again.
        ToastUtils.showToast(errorMsg);
    }

    /**
     * Triggers the next page once scrolling is idle and the last row is visible. An
     * empty list gives -1 + 1 == 0, which still matches the item count.
     */
    class GoodsRecordScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1 == adapter.getItemCount())) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        destroyed = false;
    }

    @Override
    protected void onDestroy() {
        recordPresenter.detach();
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onRefresh() {
        // Calls the presenter directly and bypasses loadMore's checks, so a refresh works after
        // reachedEnd; pageIndex 0 makes the response replace the list.
        pageIndex = 0;
        recordPresenter.loadRecords(userSession.getUserId(), pageIndex * 10, 10);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens a one-off dialog that closes from its button; other items go to the
        // superclass.
        if (item.getItemId() == R.id.menu_convert_help) {
            new MaterialDialog.Builder(this)
                    .title("帮助")
                    .content("1：小帮油量兑换会立即兑换成功，并扣除学分增加油量，可在 我的油量->明细 中查看\n"
                            + "2：其他礼品兑换一般将在3个工作日内兑换完成，实际到账时间按礼品描述为准\n"
                            + "3：兑换失败时，对应学分会退还到原账号,可点击‘兑换失败’查看原因")
                    .positiveText(R.string.got_it)
                    .autoDismiss(true)
                    .show();
        } else return super.onOptionsItemSelected(item);
        return true;
    }
}
