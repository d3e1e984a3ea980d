/*
 * Shows a fixed list of credit gifts in a pull-to-refresh RecyclerView, and lets the user redeem a
 * gift or send a free-text wish. The activity is the view side of a GradeContract presenter.
 * initData creates CreditPresenterImpl and asks it for the user's credit, and the presenter's
 * callbacks then update remainCredit, close the redeem sheet or show toasts. Tapping a row opens
 * an ActionSheet built from that gift and the current balance; confirming it stores deductAmount
 * and calls deductCredit. The options menu opens a wish dialog that is built lazily and submits
 * through sendWish. Many contract callbacks have empty bodies.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.AppBarLayout;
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
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.KeyboardUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GiftBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.GiftAdapter;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.ActionSheet;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.ActionSheetFactory;

import java.util.ArrayList;
import java.util.List;

public class CashGiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,GradeContract.ContractView {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    private GiftAdapter giftAdapter;
    private ItemClickListener itemClickListener;
    private ActionSheet bottomSheet;
    /**
     * Created in initData and detached in onDestroy, so every presenter call must happen between
     * those two points.
     */
    GradeContract.ContractPresenter giftPresenter;
    private List<GiftBean> gifts;
    UserManager userManager;
    AlertDialog wishDialog;
    /**
     * Balance passed to each ActionSheet. It starts from the "remain_credit" intent extra (0 if
     * absent) and is overwritten whenever onCreditLoaded arrives.
     */
    private int remainCredit;
    /**
     * Total of the last redemption, kept between exchangeGoods and onUpdateLocationSuccess, which
     * sends its negation back through deductCredit.
     */
    private int deductAmount;
    /*wish 愿望弹窗的内容和提交按钮*/
    EditText wishContent;
    private Button submitButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the presenter from calling back into this finished
        // activity.
        giftPresenter.detach();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_gift);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.obtain_gift));
        userManager=UserManager.getInstance();
        // The presenter must exist before loadCredit on the next lines and before any click or
        // menu handler can reach it.
        giftPresenter=new CreditPresenterImpl(this);
        remainCredit=getIntent().getIntExtra("remain_credit",0);
        // Starts an asynchronous balance fetch. Its result only touches remainCredit, so it does
        // not matter that gifts is created after this call.
        giftPresenter.loadCredit(userManager.getUserId());
        gifts=new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.recycler_color1, R.color.recycler_color2,
                R.color.recycler_color3, R.color.recycler_color4
        );
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        itemClickListener=new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes gifts directly, so it must match the order in which loadGifts
                // adds entries.
                GiftBean gift=gifts.get(position);
                GoodsBean.Goods goods=new GoodsBean.Goods();
                goods.setGiftName(gift.getTitle());
                goods.setGiftInfo(gift.getDescription());
                goods.setCostPoint(gift.getCostCredit());
                // The sheet gets the balance as it stands at click time; a later onCreditLoaded
                // does not update a sheet that is already open.
                bottomSheet=ActionSheetFactory.create(CashGiftActivity.this,position,goods,remainCredit,new GoodsListActivity.GoodsItemListener() {
                    @Override
                    public void exchangeGoods(int id, String address, int count) {
                        // Only count is used; id and address are ignored. Example: 2 of a
                        // 300-credit gift gives deductAmount = 600.
                        deductAmount=gift.getCostCredit()*count;
                        // The progress shown here is cleared by onAddCreditSuccess or onError.
                        showProgress("加载中");
                        giftPresenter.deductCredit(userManager.getUserId(),deductAmount);
                    }

                    @Override
                    public void showItemSheet(int id) {
                    }
                });
                bottomSheet.show();
            }
        };
        // GiftAdapter receives the gifts list at construction; loadGifts refills that same list in
        // place and then calls notifyDataSetChanged.
        giftAdapter=new GiftAdapter(this,gifts,itemClickListener);
        mRecyclerView.setAdapter(giftAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Fills the list on first display by the same path a pull-to-refresh uses.
        onRefresh();
    }

    private void showWishDialog(){

        // The dialog is built once and reused, so later calls only show it, and any unsent text is
        // still there.
        if (wishDialog==null){
            View contentView= LayoutInflater.from(this).inflate(R.layout.view_wish_list,null,false);
            wishContent=(EditText)contentView.findViewById(R.id.et_wish_content);
            submitButton=(Button)contentView.findViewById(R.id.btn_submit);
            wishDialog= new AlertDialog.Builder(this)
                    .setView(contentView).create();
            // Hides the soft keyboard when the dialog is dismissed, for example with back or a tap
            // outside.
            wishDialog.setOnDismissListener((dialog) -> {
                KeyboardUtils.hideKeyboard(wishContent, this);
            });
            submitButton.setOnClickListener((v -> {
                if (wishContent!=null){
                    // Empty input only shows a hint toast and leaves the dialog open.
                    if (TextUtils.isEmpty(wishContent.getText())){
                        ToastUtils.show(getString(R.string.hint_input_wish));
                    } else {
                        giftPresenter.sendWish(userManager.getUserId(),wishContent.getText().toString());
                        // Clearing the text and calling hide() keeps the same dialog instance
                        // ready for the next showWishDialog.
                        wishContent.setText("");
                        wishDialog.hide();
                    }
                }
            }));
        }
        wishDialog.show();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_gift;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_credit) {
            showWishDialog();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Tracks the last visible row while scrolling and checks it once scrolling stops.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling settles with the final row visible. With 3 gifts, the last
            // visible position 2 gives 2+1 == 3, so loadMore runs.
            if (newState==RecyclerView.SCROLL_STATE_IDLE&&
                    lastVisiblePosition+1==giftAdapter.getItemCount()){
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled updates this value before the idle state is reported, so the check above
            // sees the final position.
            lastVisiblePosition=layoutManager.findLastVisibleItemPosition();
        }
    }

    @Override
    public void onRefresh() {
        loadGifts();
    }

    private void loadMore(){
    }

    /**
     * Builds the catalogue locally from three fixed GiftBean entries costing 300, 100 and 1000
     * credits. clear() first keeps repeated refreshes from duplicating rows.
     */
    private void loadGifts(){
        gifts.clear();
        GiftBean oil=new GiftBean("H10001",
                "10L小星油",300,
                "小星油量，用于请教小星老师答疑难题，仅限本人使用。(5个工作日内到账)",R.drawable.gift_oil,0);
        GiftBean qb=new GiftBean("H10002","1"+"Q币",
                100,"100学分兑换1个Q币，请输入正确的QQ号码，一旦兑换不可撤销，不可更换QQ号码。(5个工作日内到账)",R.drawable.gift_qb,1);
        GiftBean gameCard=new GiftBean("H10003","反斗城200元礼品卡",
                1000,"兑换成功后，工作人员将在5个工作日内与您联系。仅限在中国玩具反斗城店铺消费。",R.drawable.gift_card,0);
        gifts.add(oil);
        gifts.add(qb);
        gifts.add(gameCard);
        // Stops the refresh spinner that the swipe gesture started, because no asynchronous load
        // follows here.
        hideLoading();
        giftAdapter.notifyDataSetChanged();
    }


    @Override
    public void showLoading() {
        // post queues the change on the view's message queue rather than applying it immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        // Views become null after the ViewBinding unbind, so a late callback skips the spinner
        // instead of dereferencing null.
        if (mSwipeRefreshLayout!=null)
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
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
    public void onPasswordSaved(SavePasswordBean savePasswordBean) {

    }

    @Override
    public void onAddCreditSuccess(AddCreditBean bean) {
        ToastUtils.show("申请已发送，小星将尽快为您兑换");
        dismissProgress();
        // Relies on bottomSheet having been created by an earlier item click.
        bottomSheet.dismiss();
        // Refetches the balance so the next sheet shows the updated credit.
        giftPresenter.loadCredit(userManager.getUserId());
    }

    @Override
    public void onSubmitResult(BaseResp baseResp) {

    }

    @Override
    public void onUpdateNameSuccess(BaseResp baseResp) {

    }

    @Override
    public void onUpdateGradeSuccess(BaseResp baseResp) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {

    }

    @Override
    public void onCreditLoaded(CreditBean creditBean) {
        // getPointCount is a String; parseInt throws NumberFormatException if it is not a plain
        // integer.
        remainCredit=Integer.parseInt(creditBean.getPointCount());
    }

    @Override
    public void onError(int code, String errorMsg) {
        ToastUtils.show(errorMsg);
        dismissProgress();
        // Reloads the balance even on failure, so remainCredit follows the presenter's view of the
        // account.
        giftPresenter.loadCredit(userManager.getUserId());
    }

    @Override
    public void onFeedbackLoaded(FeedbackBean feedbackBean) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean deleteFeedbackBean) {

    }

    @Override
    public void onWishSent(SendWishBean sendWishBean) {
        ToastUtils.show(getString(R.string.hint_received_your_wish));
    }

    @Override
    public void onUploadTokenLoaded(UploadAvatarBean uploadAvatarBean) {

    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult uploadAvatarResult) {

    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {

    }

    @Override
    public void onUserInfoSaved(UserInfoBean userInfoBean){

    }

    @Override
    public void onUpdateLocationSuccess(BaseResp baseResp) {
        // Sends the negated last deduction. Example: after deductAmount 600, this calls
        // deductCredit with -600.
        giftPresenter.deductCredit(userManager.getUserId(),-deductAmount);
    }

    /**
     * Callback GiftAdapter uses to report which row was tapped, given as an index into gifts.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
