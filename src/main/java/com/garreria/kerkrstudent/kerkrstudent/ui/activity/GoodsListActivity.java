/*
 * Shows a paged list of goods that can be exchanged for credit, lets the user exchange one through
 * a per-item action sheet, and lets them send a free-text wish from a menu dialog. initData wires
 * two presenters to this activity: goodsPresenter loads pages of 10 goods and submits exchanges,
 * and wishPresenter sends wishes and loads the remaining credit. Each page lands in onGoodsLoaded,
 * which appends it to the goods list that the adapter reads; onRefresh sets pageIndex to 0 so that
 * the next page replaces the rows instead. The scroll listener asks for further pages, and
 * remainCredit, taken from the intent or the credit callback, is handed to every item sheet.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GoodsContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.GoodsPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.KeyboardUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.GoodsListAdapter;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.ActionSheet;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.ActionSheetFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页面
 * 
 */

public class GoodsListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, GoodsContract.GoodsView,
        GradeContract.ContractView {
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Kept as a field because the scroll listener asks it for the last visible row.
     */
    private LinearLayoutManager layoutManager;
    private GoodsListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initData; it is only cleared and appended
     * in place, and each change is followed by an adapter notification.
     */
    private List<GoodsBean.Goods> goods;
    /**
     * Set when a page comes back null or with fewer than 10 items, and cleared only when a later
     * page holds 10 or more; loadMore does nothing while it is set.
     */
    private boolean reachedEnd;//是否到达列表尾部
    private GoodsContract.GoodsPresenter goodsPresenter;
    GradeContract.ContractPresenter wishPresenter;
    /**
     * Number of pages appended since the last refresh, which also gives the next offset: after 3
     * pages the next request starts at 30.
     */
    private int pageIndex;
    AlertDialog wishDialog;
    EditText wishInput;
    private Button submitButton;
    /**
     * Starts from the remain_credit intent extra, or 0 if it is absent; -1 means unknown and makes
     * initData fetch it. onCreditLoaded overwrites it.
     */
    private int remainCredit;
    private boolean destroyed;
    UserManager userSession;
    private GoodsItemListener itemListener;
    /**
     * The sheet of the last tapped item; onGoodsExchanged dismisses it, so an exchange must come
     * from a sheet that showItemSheet has already created.
     */
    private ActionSheet itemSheet;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_gift);
    }

    /**
     * Skipped at the end of the list and while the refresh spinner is showing, which showLoading
     * turns on. Example: with pageIndex 2 it calls loadGoods(20, 10).
     */
    private void loadMore() {
        if (!reachedEnd && !mSwipeRefreshLayout.isRefreshing()) goodsPresenter.loadGoods(pageIndex * 10, 10);
    }

    private void showWishDialog() {
        // The dialog and its views are built on the first call only; later calls reuse them and
        // just show the dialog again.
        if (wishDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_wish_list, null, false);
            wishInput = (EditText) view.findViewById(R.id.et_wish_content);
            submitButton = (Button) view.findViewById(R.id.btn_submit);
            wishDialog = new AlertDialog.Builder(this)
                    .setView(view).create();
            // Hides the soft keyboard opened for the input whenever the dialog is dismissed.
            wishDialog.setOnDismissListener(dialog -> KeyboardUtils.hideSoftInput(wishInput, this));
            submitButton.setOnClickListener(v -> {
                //发送心愿清单
                if (wishInput != null) {
                    // Empty input shows a hint toast, leaves the dialog open and sends nothing.
                    if (TextUtils.isEmpty(wishInput.getText())) {
                        ToastUtils.showToast(getString(R.string.hint_input_wish));
                    } else {
                        // Sends the wish under the current user id, then clears the input so the
                        // reused dialog opens empty next time; hide keeps the same dialog instance
                        // for the next showWishDialog call.
                        wishPresenter.sendWish(userSession.getUserId(), wishInput.getText().toString());
                        wishInput.setText("");
                        wishDialog.hide();
                    }
                }
            });
        }
        wishDialog.show();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Order matters here: both presenters and the adapter exist before onRefresh runs last, so the
     * first page's response finds an adapter to notify.
     */
    @Override
    protected void initData() {
        setTitle("学分兑换");
        goods = new ArrayList<>();
        userSession = UserManager.getInstance();
        goodsPresenter = new GoodsPresenterImpl(this);
        wishPresenter = new CreditPresenterImpl(this);
        remainCredit = getIntent().getIntExtra("remain_credit", 0);
        // -1 is treated as credit not yet known, so it is fetched; any other value, including the
        // default 0, is used as it is.
        if (remainCredit == -1) {
            wishPresenter.loadCredit(userSession.getUserId());
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2, R.color.recycler_color3,
                R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // In showItemSheet, remainCredit is the activity field at the moment of the tap.
        itemListener = new GoodsItemListener() {
            @Override
            public void exchangeGoods(int position, String address, int count) {
                //兑换商品
                showProgress("加载中");
                goodsPresenter.exchangeGoods(goods.get(position).getId(), userSession.getUserId(),
                        address, count);
            }

            @Override
            public void showItemSheet(int pos) {
                // A new sheet is built on each tap with the item, the credit known at that moment
                // and this listener, through which the sheet reaches exchangeGoods.
                itemSheet = ActionSheetFactory.create(GoodsListActivity.this,
                        pos, goods.get(pos), remainCredit, itemListener);
                itemSheet.show();
            }
        };
        adapter = new GoodsListAdapter(this, goods, itemListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new GoodsScrollListener());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Loads the first page; no items are shown until it arrives.
        onRefresh();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_gift;
    }

    @Override
    public void showLoading() {
        // The null checks cover calls made after the views are unbound, and the state is only set
        // when it differs from the current one.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {

    }

    @Override
    public void onUserInfoSaved(UserInfoBean userInfoBean) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {

    }

    @Override
    public void onCodeVerified(VerifyCodeBean verifyCodeBean) {
    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean obtainCodeBean) {

    }

    @Override
    public void onObtainCodeResult(ObtainCodeBean obtainCodeBean) {

    }

    @Override
    public void onGoodsExchanged(BaseResp baseResp) {
        // After an exchange the credit is reloaded so that later sheets see the new balance; the
        // sheet and the progress dialog are then closed.
        ToastUtils.showToast("申请已发送，小帮将尽快为您兑换");
        wishPresenter.loadCredit(userSession.getUserId());
        itemSheet.dismiss();
        dismissProgress();
    }

    @Override
    public void onUpdateGradeSuccess(BaseResp baseResp) {

    }

    @Override
    public void onUpdateNameSuccess(BaseResp baseResp) {

    }

    @Override
    public void onUpdateLocationSuccess(BaseResp baseResp) {
    }

    @Override
    public void onSubmitResult(BaseResp baseResp) {
    }

    @Override
    public void onWishSent(SendWishBean sendWishBean) {
        ToastUtils.showToast(getString(R.string.hint_received_your_wish));
    }

    @Override
    public void onUploadTokenLoaded(UploadAvatarBean uploadAvatarBean) {
    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult uploadAvatarResult) {
    }

    @Override
    public void onPasswordSaved(SavePasswordBean savePasswordBean) {
    }

    @Override
    public void onAddCreditSuccess(AddCreditBean addCreditBean) {
    }

    @Override
    public void onCreditLoaded(CreditBean creditBean) {
        // getPointCount must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. The new value only reaches sheets opened afterwards.
        remainCredit = Integer.parseInt(creditBean.getPointCount());
    }

    @Override
    public void onFeedbackLoaded(FeedbackBean feedbackBean) {
    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean deleteFeedbackBean) {
    }

    @Override
    public void onGoodsLoaded(GoodsBean goodsBean) {
        // A null list ends paging and leaves the list and pageIndex untouched. A page of 0 to 9
        // items also ends paging. Example: 10 rows are shown and 4 arrive, so rows 10 to 13 are
        // inserted, reachedEnd is set and pageIndex becomes 2.
        List<GoodsBean.Goods> goodsList = goodsBean.getGoods();
        if (goodsList != null) {
            // 10 is the page size requested in onRefresh and loadMore, so a shorter page means
            // there are no more rows.
            reachedEnd = goodsList.size() < 10;
            // On the first page after a refresh the old rows are removed before the new ones go
            // in, so the refresh replaces the list.
            if (pageIndex == 0) {//首次加载更新UI
                goods.clear();
                adapter.notifyDataSetChanged();
            }
            int beforeCount = goods.size();
            goods.addAll(goodsList);
            adapter.notifyItemRangeInserted(beforeCount, goodsList.size());
            pageIndex++;
        } else reachedEnd = true;
    }

    @Override
    public void onGoodsRecordsLoaded(GoodsRecordBean goodsRecordBean) {

    }

    @Override
    public void onError(int statusCode, String errorMsg) {
        // Also closes the progress dialog shown for an exchange, so a failed exchange does not
        // leave it open.
        ToastUtils.showToast(errorMsg);
        dismissProgress();
    }

    /**
     * Remembers the last visible row from each scroll event and checks it only when scrolling
     * settles, so a page is requested once the list rests with its last row on screen, not partway
     * through a scroll.
     */
    class GoodsScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With an empty list the position is -1 (NO_POSITION), and -1 + 1 == 0 still matches
            // the item count.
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
        goodsPresenter.detach();
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onRefresh() {
        // pageIndex 0 sends the response into the clearing branch of onGoodsLoaded. loadGoods is
        // called directly rather than through loadMore, so a refresh still works after reachedEnd
        // was set, and a full first page clears that flag.
        pageIndex = 0;
        goodsPresenter.loadGoods(pageIndex * 10, 10);
    }

    /**
     * position is a position in the goods list; count is how many the user chose.
     */
    public interface GoodsItemListener {
        void exchangeGoods(int position, String address, int count);

        void showItemSheet(int position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The credit menu item opens the wish dialog and returns true to consume the event; other
        // items go to the superclass.
        if (item.getItemId() == R.id.menu_action_credit) {
            showWishDialog();
        } else return super.onOptionsItemSelected(item);
        return true;
    }
}
