/*
 * List view that adds pull-to-refresh and load-at-end to RecyclerView, using three flags:
 * refreshing, loadingMore and footGone. A pull is measured in dispatchTouchEvent from the down to
 * the up, and load-more is checked each time scrolling comes to rest. While a flag is set, draw
 * paints the busy text over the rows. Each action calls the listener once and then waits;
 * setRefreshing(false) clears both flags.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A list that asks its listener to refresh when pulled down at the top, and to load more when it
 * comes to rest on its last row. The owner ends either with setRefreshing(false). While busy a
 * line of text shows at the top (refresh) or, unless the foot is gone, at the bottom (more).
 */
public class XRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LoadingListener listener;
    private boolean loadingMoreEnabled = true, refreshing, loadingMore, footGone;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14sp in pixels: at a scaledDensity of 3 the text is 42px high.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setFootGone(boolean gone) {
        footGone = gone;
        invalidate();
    }

    /**
     * true starts a refresh through the listener, false ends a refresh or a load.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Any call, true or false, ends a load in progress, so a refresh started during a load
        // also clears the load text.
        loadingMore = false;
        invalidate();
        if (refreshing && listener != null) listener.onRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only the down position is kept. The pull is its distance to the up, so moves in between
        // do not count.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        // A pull of a fifth of the height while already at the top refreshes.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !canScrollVertically(-1)
                && e.getY() - downY > getHeight() / 5f) {
            // On a 1000px high list the finger must travel more than 200px down;
            // canScrollVertically(-1) being false means no rows are hidden above.
            setRefreshing(true);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The loadingMore and refreshing checks keep a second request from going out while one is
        // still open. Only a LinearLayoutManager is checked, so other managers never load more.
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && listener != null && !refreshing && !loadingMore
                && getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loadingMore = true;
            invalidate();
            listener.onLoadMore();
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        // The text is drawn after the rows so it sits on top. Its baseline is 1.5 text heights
        // from the top, 63px at 42px text; the load text's baseline is one text height above the
        // bottom.
        if (refreshing) c.drawText("正在刷新…", getWidth() / 2f, paint.getTextSize() * 1.5f, paint);
        if (loadingMore && !footGone) c.drawText("正在加载…", getWidth() / 2f, getHeight() - paint.getTextSize(), paint);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
