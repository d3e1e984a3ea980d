/*
 * Base for screens showing one scrolling list with pull-to-refresh. The recycler view and swipe
 * layout are bound from R.layout.recycler_page, and initEvents connects the layout manager, the
 * adapter and the two listeners. Refreshing goes to the subclass's onRefresh. Scrolling down onto
 * the last row calls loadMore.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A paged list screen: pull to refresh, and loadMore when the last row shows. Subclasses register
 * their binders on adapter and fill items.
 */
public abstract class BaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    protected boolean noMoreData;
    protected int pageIndex;
    /**
     * The adapter is built on this list, so subclasses change items in place and then notify the
     * adapter.
     */
    protected Items items = new Items();
    protected MultiTypeAdapter adapter = new MultiTypeAdapter(items);

    protected abstract void loadMore();

    @Override
    protected void initContentView() {
        setContentView(R.layout.recycler_page);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The subclass's onRefresh, from the implemented interface, handles a pull.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every downward scroll event while the last row is visible. With 20
                // items, position 19 triggers it again and again, so loadMore must ignore calls
                // while a page is loading or none is left.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                    loadMore();
                }
            }
        });
    }
}
