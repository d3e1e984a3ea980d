/*
 * Shows the signed-in user's credit balance and lets the user spend it on gifts or view past
 * records. A CreditPresenterImpl, created in initData with this activity as its view, loads the
 * balance for UserManager's current user. The result arrives in onCreditLoaded, which shows it and
 * keeps an integer copy for the gift list. Of the many contract callbacks, only showLoading,
 * hideLoading, onCreditLoaded and onError do anything. The balance is reloaded on each resume, and
 * the presenter is detached on destroy.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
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
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;

public class MyCreditActivity extends BaseActivity
        implements GradeContract.ContractView {


    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_credit)
    TextView tv_credit;
    @BindView(R.id.tv_cash_gift)
    TextView tv_cash_gift;

    /**
     * Minimum time, in milliseconds, that the progress indicator stays on screen. It is measured
     * from lastSubmitTime, which showLoading sets.
     */
    private static long minSubmitInterval = 1000;
    private long lastSubmitTime;

    private GradeContract.ContractPresenter creditPresenter;

    private UserManager userSession;
    /**
     * Parsed balance passed to GoodsListActivity. It stays 0 until a load succeeds, and it is set
     * to 0 when the balance text is not an integer.
     */
    private int remainCredit;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_credit);
    }

    @Override
    protected void initViews() {
        tv_cash_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCreditActivity.this, GoodsListActivity.class);
                // Sends the last parsed value, so a tap before the first load finishes passes 0.
                intent.putExtra("remain_credit", remainCredit);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle(R.string.my_credit);
        userSession = UserManager.getInstance();
        creditPresenter = new CreditPresenterImpl(this);
        // Needs userSession and the presenter, so both are created just above.
        creditPresenter.loadCredit(userSession.getUserId());
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_credit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The record item is consumed here and returns true. Other items go to the base class.
        if (item.getItemId() == R.id.menu_record) {
            Intent intent = new Intent(this, GoodsRecordActivity.class);
            startActivity(intent);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void hideLoading() {
        // keep the progress visible for at least minSubmitInterval
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastSubmitTime;
        long delay;
        // The delay is the time still missing to reach minSubmitInterval. A load that ends 300 ms
        // after showLoading waits 1000 - 300 = 700 ms. After 1500 ms, only a 100 ms pause is left.
        if (duration > minSubmitInterval) {
            delay = 100;
        } else {
            delay = minSubmitInterval - duration;
        }
        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // thread that has one, such as the main thread. dismissProgress then runs on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        }, delay);
    }

    @Override
    public void showLoading() {
        lastSubmitTime = System.currentTimeMillis();
        showProgress("正在提交");
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {

    }

    @Override
    public void onCreditLoaded(CreditBean creditBean) {
        try {
            // Point counts that are not numeric fall back to 0 for the gift list, while the raw
            // string is still shown as it is.
            remainCredit = Integer.parseInt(creditBean.getPointCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            remainCredit = 0;
        }
        tv_credit.setText(creditBean.getPointCount());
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
    public void onUpdateLocationSuccess(BaseResp baseResp) {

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
    public void onUserInfoSaved(UserInfoBean userInfoBean) {

    }

    @Override
    public void onError(int code, String message) {
        // Every error code is handled the same way, as a toast of the message.
        ToastUtils.show(message);
    }

    @Override
    public void onAddCreditSuccess(AddCreditBean addCreditBean) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance on every return to this screen, for example after spending credit
        // in GoodsListActivity.
        creditPresenter.loadCredit(userSession.getUserId());
    }

    @Override
    protected void onDestroy() {
        creditPresenter.detach();
        super.onDestroy();
    }


    @Override
    public void onWishSent(SendWishBean sendWishBean) {

    }

    @Override
    public void onCodeVerified(VerifyCodeBean verifyCodeBean) {

    }

    @Override
    public void onObtainCodeResult(ObtainCodeBean obtainCodeBean) {

    }

    @Override
    public void onFeedbackLoaded(FeedbackBean feedbackBean) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean deleteFeedbackBean) {

    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean obtainCodeBean) {

    }

    @Override
    public void onPasswordSaved(SavePasswordBean savePasswordBean) {

    }
}
