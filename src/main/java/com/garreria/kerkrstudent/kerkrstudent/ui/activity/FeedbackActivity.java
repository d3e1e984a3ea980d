/*
 * Shows the signed-in user's feedback entries as a paged list with swipe-to-delete rows, and
 * submits new feedback from the text box at the bottom. Pages of ten are requested through the
 * presenter by offset, and onFeedbackLoaded either replaces the list (page 0) or appends to it. A
 * page shorter than ten stops scroll loading until the next refresh. A refresh made while a page
 * is loading discards that page and then asks for page 0. The onRefresh call in initViews uses
 * presenter, accountManager and layoutManager, so initData must already have set them.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.KeyboardUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout.SimpleSwipeListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout.SwipeLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 反馈列表与提交反馈
 */
public class FeedbackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, GradeContract.ContractView {
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.et_feedback_content)
    EditText et_feedback_content;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Rows backing the adapter; while it is empty the adapter shows a single placeholder row
     * instead.
     */
    private List<FeedbackBean.QA> qaList = new ArrayList<>();
    private FeedbackAdapter adapter;
    private GradeContract.ContractPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Set by loadFeedbacks and cleared only in onFeedbackLoaded; it guards both loadMore and
     * onRefresh.
     */
    private boolean isLoading = false;
    private boolean noMoreData; // 没有更多历史数据
    /**
     * Pages appended since the last refresh; the request offset is pageIndex * 10, so pageIndex 2
     * asks for rows from offset 20.
     */
    private int pageIndex = 0;
    private boolean refreshWaiting; // 刷新等待正在加载的页
    private UserManager accountManager;
    /**
     * Each delete click queues its row here, and each delete response takes the oldest one off.
     * Responses are therefore matched to clicks in the order the requests were sent.
     */
    private Queue<FeedbackBean.QA> pendingDeletes; // 等待删除的行队列
    /**
     * Adapter position of the row last swiped open; loadFeedbacks and a later onOpen close the
     * view at this position.
     */
    private int swipedPosition = -1; // 当前展开删除的位置

    @Override
    public void onRefresh() {
        // With the index at 0, the next response replaces the list instead of appending to it.
        pageIndex = 0;
        // Queued rows belong to the list being replaced, so they are dropped.
        pendingDeletes.clear();
        // A page still on its way would land as page 0, so it is dropped and page 0 asked for then.
        if (isLoading) {
            refreshWaiting = true;
            return;
        }
        loadFeedbacks();
    }

    /**
     * The row's numb identifies it to the server; the outcome arrives in onDeleteFeedback.
     */
    private void deleteFeedback(int numb) {
        presenter.deleteFeedback(accountManager.getUserId(), numb);
    }

    /**
     * Called when scrolling stops at the last row. While a page is loading, and after a short page
     * has arrived until the next refresh, further scrolls request nothing.
     */
    private void loadMore() {
        if (noMoreData || isLoading) {
            return;
        }
        loadFeedbacks();
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // 未登陆
        if (!accountManager.isLoggedIn()) {
            // A signed-out user is sent to the login screen and nothing is submitted.
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            KeyboardUtils.hideSoftInput(et_feedback_content, this);

            // Whitespace-only text is not sent, but otherwise the untrimmed text is; the progress
            // dialog is dismissed by onSubmitResult or onError.
            if (!TextUtils.isEmpty(et_feedback_content.getText().toString().trim())) {
                showProgressDialog("提交中");
                presenter.submitFeedback(accountManager.getUserId(), et_feedback_content.getText().toString(), "0"
                );
            }
        }
    }

    /**
     * 加载反馈列表
     */
    private void loadFeedbacks() {
        // The open row is closed before the list changes; findViewByPosition gives null for a row
        // off screen, the resulting exception is caught, and the close is skipped.
        if (swipedPosition != -1 && !qaList.isEmpty()) {
            SwipeLayout swipeLayout = null;
            try {
                swipeLayout = layoutManager.findViewByPosition(swipedPosition).findViewById(R.id.swipe);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (swipeLayout != null) {
                swipeLayout.close(); // 收起展开的View
            }
        }
        isLoading = true;
        // Offset and count, e.g. pageIndex 1 gives (userId, 10, 10).
        presenter.getFeedbackList(accountManager.getUserId(), pageIndex * 10, 10);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void onError(int code, String message) {
        dismissProgressDialog();
        ToastUtils.show(message);
    }

    @Override
    public void onSubmitResult(BaseResp resp) {
        dismissProgressDialog();
        // Code 1000 is success, which also closes the screen; any other code keeps the text for
        // another try.
        if (resp.getCode() == 1000) {
            ToastUtils.show(getString(R.string.feedback_success));
            finish();
        } else {
            ToastUtils.show(getString(R.string.feedback_failed));
        }
    }

    /**
     * This and the other empty callbacks below exist only to satisfy the contract view; this
     * screen has no use for them.
     */
    @Override
    public void onUpdateNameSuccess(BaseResp resp) {

    }

    @Override
    public void onUpdateGradeSuccess(BaseResp resp) {

    }

    @Override
    public void onUpdateLocationSuccess(BaseResp resp) {

    }

    @Override
    public void onCodeVerified(VerifyCodeBean bean) {

    }

    @Override
    public void onUserInfo(UserInfoBean bean) {

    }

    @Override
    public void onUserInfoSaved(UserInfoBean bean) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean bean) {

    }

    @Override
    public void onUploadTokenLoaded(UploadAvatarBean bean) {

    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult result) {

    }

    @Override
    public void onCreditLoaded(CreditBean bean) {

    }

    @Override
    public void onAddCreditSuccess(AddCreditBean bean) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean bean) {
        // A delete the server refused shows its message.
        if (bean.getCode() != 1000) {
            ToastUtils.show(bean.getMessage());
        }
        // A response with no queued row removes nothing.
        if (!pendingDeletes.isEmpty()) {
            // indexOf finds the row's current position, since earlier removals shift it: with rows
            // A, B, C and deletes of A then C queued, A goes first and C is then found at 1 rather
            // than 2.
            Integer position = qaList.indexOf(pendingDeletes.poll());
            // Only a delete the server made removes its row, and only while the row is listed.
            if (bean.getCode() == 1000 && position >= 0) {
                // The cast picks remove(int index) instead of remove(Object).
                qaList.remove((int) position);
                adapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean bean) {

    }

    @Override
    public void onObtainCodeResult(ObtainCodeBean bean) {

    }

    @Override
    public void onPasswordSaved(SavePasswordBean bean) {

    }

    @Override
    public void onWishSent(SendWishBean bean) {

    }

    @Override
    public void onFeedbackLoaded(FeedbackBean bean) {
        // Cleared first so scrolling or refreshing can request again whatever this response holds.
        isLoading = false;
        if (refreshWaiting) {
            refreshWaiting = false;
            // The arriving page is dropped and, with pageIndex reset to 0, the first page is
            // requested instead.
            loadFeedbacks();
            return;
        }
        if (bean.getCode() == 1000) {
            if (bean.QAs != null) {
                if (pageIndex == 0) {
                    qaList.clear();
                }
                qaList.addAll(bean.QAs);
                adapter.notifyDataSetChanged();
                pageIndex++;
                // E.g. 7 rows sets noMoreData; exactly 10 leaves it false, so one more request is
                // made even if it returns nothing.
                noMoreData = bean.QAs.size() < 10;
            } else {
                noMoreData = true;
            }
        } else if (bean.getCode() == 1003) {
            ToastUtils.show(bean.getMessage());
            finish();
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }


    @Override
    protected void initViews() {
        tv_send.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new ScrollLoadListener());
        et_feedback_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action returns true, so all of them are consumed, but only Send
                // submits.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // 按了发送之后提交并关闭软键盘
                    submitFeedback();
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        im.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                return true;
            }
        });
        // Created before onRefresh, which clears it.
        pendingDeletes = new LinkedList<>();
        onRefresh();
    }

    @Override
    protected void initData() {
        setTitle(R.string.label_teacher);
        accountManager = UserManager.getInstance();
        // The presenter reports back to this activity through the contract callbacks and is
        // detached in onDestroy.
        presenter = new CreditPresenterImpl(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2, R.color.recycler_color3, R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FeedbackAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    class FeedbackAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // An empty list still reports one item, the placeholder, so the scroll listener sees a
            // count of 1 then.
            return qaList.isEmpty() ? 1 : qaList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the placeholder and type 1 a feedback row; onCreateViewHolder inflates the
            // matching layout.
            return qaList.isEmpty() ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The placeholder holder binds nothing.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).contentView.setText(qaList.get(position).content);
                ((ItemViewHolder) holder).timeView.setText(qaList.get(position).createTime);
                ((ItemViewHolder) holder).replyView.setText(qaList.get(position).replyInfo);
                ((ItemViewHolder) holder).swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        super.onStartOpen(layout);
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        super.onOpen(layout);
                        // Opening a different row closes the one open before and records the new
                        // position; reopening the same row changes nothing.
                        if (!qaList.isEmpty() && swipedPosition != holder.getAdapterPosition()) {
                            SwipeLayout swipeLayout = null;
                            try {
                                swipeLayout = layoutManager.findViewByPosition(swipedPosition).findViewById(R.id.swipe);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (swipeLayout != null) {
                                swipeLayout.close(); // 收起展开的View
                            }
                            swipedPosition = holder.getAdapterPosition();
                        }
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        super.onClose(layout);
                    }
                });
                ((ItemViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row already being removed has no position and is not deleted again.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The row is queued before the request, so the response can find it.
                        pendingDeletes.add(qaList.get(holder.getAdapterPosition()));
                        deleteFeedback(qaList.get(holder.getAdapterPosition()).numb);
                    }
                });
            }

        }

        class EmptyViewHolder extends RecyclerView.ViewHolder {

            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;
            // Any type other than 1 gets the empty layout.
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent
                        , false);
                holder = new ItemViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent
                        , false);
                holder = new EmptyViewHolder(view);
            }
            return holder;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            TextView replyView;
            TextView timeView;
            TextView deleteButton;
            SwipeLayout swipeLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.question);
                timeView = itemView.findViewById(R.id.time);
                replyView = itemView.findViewById(R.id.tv_message_content);
                deleteButton = itemView.findViewById(R.id.btn_delete);
                swipeLayout = itemView.findViewById(R.id.swipe);
            }
        }
    }

    // 滑动监听
    class ScrollLoadListener extends RecyclerView.OnScrollListener {
        /**
         * Refreshed on every scroll step, then read when scrolling stops.
         */
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads only when scrolling stops with the last adapter item visible, e.g. with 10
            // rows a last visible position of 9 gives 9 + 1 == 10.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The layout manager gives the adapter position of the last visible row.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }
}
