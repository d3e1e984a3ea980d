/*
 * Shows a paged list of events with pull-to-refresh and load-more on scroll. initData wires the
 * adapter to the events list and starts the first load through onRefresh. The presenter answers
 * through showEventList, which replaces the list on page 0 and appends otherwise, then advances
 * page. ScrollListener tracks the last visible row and asks for the next page when scrolling stops
 * on it. Like changes posted on the EventBus as UpDownEvent are forwarded to the presenter until
 * onDestroy unsubscribes them.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.EventListContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.ApplyPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScienceListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.UpDownEvent;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.EventListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */
public class EventFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        EventListContract.ApplyView{

    /**
     * Page size and request limit; the offset is page * ITEM_COUNT, so with page 2 the request
     * starts at item 20.
     */
    private static final int ITEM_COUNT = 10;
    /**
     * Count of pages already shown; 0 means the next result replaces the list. Only onRefresh
     * resets it and only showEventList advances it.
     */
    private int page = 0;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private EventListContract.ApplyPresenter presenter;
    private UserManager userManager;
    /**
     * The adapter holds this same list instance, so every change to it must be followed by a
     * notify call on the adapter.
     */
    private List<EventListBean.Event> events;
    private List<ScienceListBean.Science> scienceList;
    private EventListAdapter adapter;
    private boolean loading;

    private LinearLayoutManager layoutManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event, container, false);
    }

    @Override
    protected void initData(boolean firstTime) {
        presenter = new ApplyPresenterImpl(this);
        userManager = UserManager.getInstance();
        events = new ArrayList<>();
        scienceList = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1, R.color.recycler_color2,
                R.color.recycler_color3, R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new EventListAdapter(getContext(), events);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new ScrollListener());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Runs whatever the value of firstTime, so each new view starts again from page 0 with
        // offset 0.
        onRefresh();
    }

    @Override
    protected void bindEvents() {
        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_event);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only the science item reacts, with a toast; returning true reports every
                    // menu click as handled.
                    if (item.getItemId() == R.id.menu_action_science) {
                        ToastUtils.show("click science");
                    }
                    return true;
                }
            });
        }
        // The subscription is keyed by tag and removed with the same key in onDestroy.
        EventBus.subscribe(tag, UpDownEvent.class, new EventBus.EventSubscriber<UpDownEvent>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onEvent(UpDownEvent event) {
                // Passes the current user id with the activity number and like status carried by
                // the event.
                presenter.updateLikeStatus(userManager.getUserId(), event.getActNumber(), event.getLikesStatus());
            }
        });
    }

    @Override
    public void showError(int code, String message) {
        // The callback can arrive after the fragment has left its activity, so it is skipped then;
        // the cast requires MainActivity as host to supply the snackbar anchor.
        if (getActivity() != null)
            Snackbar.make(((MainActivity) getActivity()).getSnackbarAnchor(), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showEventList(EventListBean bean) {
        // A refresh (page 0) replaces the list; each later page is added after it.
        if (page == 0) events.clear();
        // Example: a refresh returns 10 events and page becomes 1, so the next load-more asks for
        // offset 10.
        events.addAll(bean.getActInfo());
        page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onApplyResult(int code, String message) {
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Posting to the layout's queue applies the change on a later pass of the UI thread rather
        // than right away.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the base class hands the fragment to the leak watcher.
        EventBusHolder.getInstance().unsubscribe(tag);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the response replace the list instead of being appended to it.
        page = 0;
        presenter.loadEventList(userManager.getUserId(), page * ITEM_COUNT, ITEM_COUNT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is marked active only between onStart and onStop.
        adapter.setActive(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.setActive(false);
    }

    private void loadNextPage() {
        // A request is not sent while the refresh indicator shows, because the refresh resets page
        // and its result would clash with an appended page.
        if (!loading && !mSwipeRefreshLayout.isRefreshing()) {
            presenter.loadEventList(userManager.getUserId(), page * ITEM_COUNT, ITEM_COUNT);
        }
    }

    // Loads more once scrolling stops on the last item
    class ScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With 10 items the last index is 9, so 9 + 1 == 10 triggers a load once the list
            // settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadNextPage();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll step so the idle check above reads the latest position.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }
}
