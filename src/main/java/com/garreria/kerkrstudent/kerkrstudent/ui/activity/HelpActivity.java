/*
 * Shows a user guide of 11 image pages in a vertical RecyclerView that snaps to one page at a
 * time, keeps a page indicator in step with it, and offers a menu item that opens a dialog for
 * dialing a service number. PagerSnapHelper settles each fling on a single page, so when scrolling
 * stops the last visible position is the page on screen, and the scroll listener passes that
 * position to the indicator.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.HelpAdapter;
import com.rd.PageIndicatorView;

/**
 * 帮助页面
 * 
 */

public class HelpActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.pageIndicator)
    PageIndicatorView mPageIndicator;
    private LinearLayoutManager layoutManager;
    /**
     * The order of this array is the order of the pages.
     */
    private Integer[] pageImages = new Integer[]{R.drawable.help_1, R.drawable.help_2,
            R.drawable.help_3, R.drawable.help_4,
            R.drawable.help_5, R.drawable.help_6, R.drawable.help_7, R.drawable.help_8,
            R.drawable.help_9, R.drawable.help_10, R.drawable.help_11};
    private HelpAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initViews() {
        // The indicator starts on the first page; the scroll listener moves it after that.
        mPageIndicator.setSelection(0);
    }

    @Override
    protected void initData() {
        setTitle("用户指南");
        // The guide is static, so pull-to-refresh is turned off.
        mSwipeRefreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Makes each fling stop on exactly one page instead of coasting past several.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        adapter = new HelpAdapter(pageImages);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new HelpScrollListener());
    }

    @Override
    protected int getMenuResId() {
        return R.menu.help;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_service) {
            showServicePhoneDialog();
        } else return super.onOptionsItemSelected(item);
        return true;
    }

    private void showServicePhoneDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.weather_conect_me)
                .content(R.string.sevice_phone)
                .titleColor(Color.BLUE)
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .neutralText(R.string.cencel)
                .positiveText(R.string.dial)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                    }
                })
                .show();
    }

    class HelpScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Nothing is updated when the indicator is not bound.
            if (mPageIndicator == null) return;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mPageIndicator.setSelection(lastVisiblePosition);
                // Shows a toast on the last page: with 11 pages, position 10 plus 1 equals the
                // item count.
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    ToastUtils.showToast("没有了...");
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll event, including the snap animation, so the value read at
            // idle is the page where the snap settled.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }
}
