/*
 * Lists the user's cards in a pull-to-refresh recycler view, fetched from the ticket presenter ten
 * rows at a time. onRefresh restarts at offset zero, and a scroll listener calls loadMore when
 * scrolling stops on the last row. onCardsLoaded replaces or appends rows, advances page and sets
 * lastPage. The swipe spinner, toggled by showLoading and hideLoading, doubles as the busy flag
 * that loadMore checks.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.TicketContract.TicketPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.TicketContract.TicketView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.TicketPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.UserCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvalidTicketActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, TicketView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private UserCardAdapter adapter;
    private LinearLayoutManager layoutManager;
    private UserManager userSession;
    private TicketPresenter presenter;
    /**
     * Count of full pages already received; the next request starts at page * 10.
     */
    private int page;
    private List<UserCardBean.Packet> tickets;
    /**
     * Set once a batch comes back with fewer than 10 rows; loadMore stops asking until a refresh
     * loads a full page again.
     */
    private boolean lastPage;

    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_page);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitle("失效卡券");
        userSession = UserManager.getInstance();
        presenter = new TicketPresenterImpl(this);
        tickets = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2,
                R.color.recycler_color3,
                R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same tickets list object, so onCardsLoaded changes it in place
        // and only notifies, rather than replacing it.
        adapter = new UserCardAdapter(this, 2, tickets, true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new PagingScrollListener());
        onRefresh();
    }

    private void loadMore() {
        // Skips the request after the last page and while the spinner is showing, which also
        // covers a pull-to-refresh in progress.
        if (!lastPage && !mSwipeRefreshLayout.isRefreshing()) {
            presenter.loadCards(2, userSession.getUserId(),
                    page * 10, 10, 1);
        }
    }


    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onError(int resultCode, String resultMsg) {
        ToastUtils.showError(resultMsg);
    }

    @Override
    public void onConvertSuccess(BaseResp resp) {

    }

    @Override
    public void onCardsLoaded(List<UserCardBean.Packet> tickets) {
        // The parameter shadows the field. page is 0 only for the first batch after a refresh, so
        // old rows are dropped; later batches append.
        if (page == 0) {
            this.tickets.clear();
        }
        this.tickets.addAll(tickets);
        // 根据加载数量判断是否已为最后一页|| 是否已为最后一页
        if (!tickets.isEmpty() && tickets.size() == 10) {
            // A full batch of 10 means more may follow: after two full pages page is 2 and the
            // next offset is 20. A batch of 7 ends paging with page left at 2. If the total is
            // exactly 20, the third request returns zero rows and that sets lastPage.
            page++;
            lastPage = false;
        } else {
            lastPage = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // This restarts at offset 0. onCardsLoaded then clears the list before adding rows.
        page = 0;
        presenter.loadCards(2, userSession.getUserId(),
                page * 10, 10, 1);
    }

    class PagingScrollListener extends RecyclerView.OnScrollListener {

        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With 10 rows and index 9 visible, 9 + 1 equals the item count of 10, so loadMore
            // runs.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1
                    == adapter.getItemCount())) {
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
