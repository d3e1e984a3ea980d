/*
 * Shows the current user's payment records in a paged, pull-to-refresh list. onRefresh and
 * loadMore ask the presenter for pages of 20 records by offset, and the presenter answers through
 * the PayView callbacks. onPayRecordsLoaded either replaces the list (page 0) or appends to it,
 * then advances pageIndex and decides whether more pages exist. LoadMoreListener triggers loadMore
 * when scrolling stops on the last row. The refresh spinner, driven by showLoading and
 * hideLoading, also stops loadMore from firing while a request is showing as in progress.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.PayRecordAdapter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only showError, showLoading, hideLoading and onPayRecordsLoaded act on the presenter's callbacks
 * here; the other PayView methods have no body in this screen.
 */
public class PayListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PayView {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    private PayRecordAdapter adapter;
    private PayPresenter presenter;
    private UserManager userManager;
    /**
     * Backing list handed to the adapter at creation. It is only changed by onPayRecordsLoaded,
     * and each change is followed by an adapter notification.
     */
    private List<PayRecordBean.Record> payRecords;
    /**
     * Count of pages of 20 already loaded, used as the request offset multiplier. After two pages,
     * pageIndex is 2 and the next request starts at offset 40. It only advances when a non-null
     * page arrives.
     */
    private int pageIndex;
    /**
     * Set when a page comes back null or holds fewer than 20 records; recomputed on every non-null
     * response. While true, loadMore sends nothing.
     */
    private boolean noMoreData;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pay_list);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.pay_record_list));

        userManager = UserManager.getInstance();

        payRecords = new ArrayList<>();

        // The presenter reports back to this activity as its PayView; it is detached again in
        // onDestroy.
        presenter = new PayPresenterImpl(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1, R.color.recycler_color2, R.color.recycler_color3, R.color.recycler_color4);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new PayRecordAdapter(payRecords);
        mRecyclerView.setAdapter(adapter);
        // The listener reads layoutManager and adapter, so both are assigned above before any
        // scroll can reach it.
        mRecyclerView.addOnScrollListener(new LoadMoreListener());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The first page is fetched through the same path as a pull-to-refresh, so it goes through
        // the pageIndex == 0 replace branch.
        onRefresh();
    }

    /**
     * isRefreshing is true while the spinner set by showLoading is up. Skipping then avoids a
     * second request for the same offset, because pageIndex only moves once a response arrives.
     */
    private void loadMore() {
        if (!mSwipeRefreshLayout.isRefreshing() && !noMoreData) {
            // Offset is pageIndex * 20 with a limit of 20. For example, pageIndex 3 asks for
            // records 60 to 79.
            presenter.loadPayRecords(userManager.getUserId(), pageIndex * 20, 20);
        }
    }

    @Override
    public void showError(int retcode, String message) {
        // retcode is not used; only the message is shown to the user.
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAliPay(AliPayBean aliPayBean) {

    }

    @Override
    public void onObtainSuccess(BaseResp resp) {

    }

    @Override
    public void onFidPaySuccess(FidPayBean fidPayBean) {

    }

    @Override
    public void onMyOilLoaded(MyOilBean myOilBean) {

    }

    @Override
    public void onNewUserLoaded(NewUserBean newUserBean) {

    }

    @Override
    public void onPayLevelLoaded(PayLevelBean payLevelBean) {

    }

    @Override
    public void onPayRecordsLoaded(PayRecordBean payRecordBean) {
        List<PayRecordBean.Record> payList = payRecordBean.getPayList();
        // A missing list is treated as the end of the data. pageIndex is left unchanged.
        if (payList == null) {
            noMoreData = true;
        } else {
            // Page 0 is the answer to onRefresh or the first load. The old rows are dropped and
            // the whole list is redrawn.
            if (pageIndex == 0) {
                payRecords.clear();
                payRecords.addAll(payList);
                adapter.notifyDataSetChanged();
            } else {
                // The insertion point is the old size. With 20 rows held and 20 new ones, the
                // adapter is told of 20 rows inserted at position 20.
                int positionStart = payRecords.size();
                payRecords.addAll(payList);
                adapter.notifyItemRangeInserted(positionStart, payList.size());
            }
            // A short page marks the end, so 13 records set noMoreData. An exact page of 20 leaves
            // it false, so one more request is made.
            noMoreData = payList.size() < 20;

            // Moves the offset forward so the next loadMore asks for the following 20 records.
            pageIndex++;
        }

    }

    @Override
    public void onVerifySale(VerifySaleBean verifySaleBean) {

    }

    @Override
    public void onWxPayOrder(WXPayBean wxPayBean) {

    }

    @Override
    public void onTicketsLoaded(List<UserCardBean.Ticket> tickets) {

    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response take the replace branch in onPayRecordsLoaded instead
        // of appending.
        pageIndex = 0;
        presenter.loadPayRecords(userManager.getUserId(), pageIndex * 20, 20);
    }

    /**
     * Remembers the last visible row while scrolling. When scrolling settles with that row being
     * the adapter's last item, it asks for the next page.
     */
    class LoadMoreListener extends RecyclerView.OnScrollListener {

        /**
         * Updated on every onScrolled call, so it holds the value from the most recent scroll
         * step.
         */
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With 40 rows and row 39 last visible, 39 + 1 == 40 and loadMore runs. Mid-list stops
            // do nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }

}
