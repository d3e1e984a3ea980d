/*
 * Shows the user's remaining oil with a counting animation, a cost hint derived from it, and a
 * button that opens OilPayActivity for a top-up. A PayPresenterImpl loads the balance with
 * loadMyOil for UserManager's current user and replies through onMyOilLoaded. showLoading and
 * hideLoading wrap each request in a non-cancelable dialog that stays up about 500 ms at least.
 * When the pay screen returns RESULT_OK, the balance is reloaded and a confetti burst plays. Most
 * other PayView callbacks are left empty.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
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
import com.garreria.kerkrstudent.kerkrstudent.widget.NumberAnimTextView;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class MyOilActivity extends BaseActivity
        implements PayContract.PayView {

    @BindView(R.id.tv_remain_oil)
    NumberAnimTextView tv_remain_oil;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_oil_hint)
    TextView tv_oil_hint;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;

    private PayContract.PayPresenter oilPresenter;
    private UserManager userSession;
    private long requestStartTime;
    /**
     * Created once in initData and only hidden between requests; it is dismissed only in
     * onDestroy.
     */
    private AlertDialog loadingDialog;

    /**
     * Runs the delayed hide queued by hideLoadingAfter. The message code is not inspected, so any
     * message sent here hides the dialog.
     */
    private Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (loadingDialog != null) loadingDialog.hide();
            return true;
        }
    });

    /**
     * With delay 0 the dialog hides at once. With delay 500, a request that took 200 ms queues a
     * hide 300 ms later, and one that already took 600 ms hides now.
     */
    private void hideLoadingAfter(int delay) {
        if (loadingDialog != null) {
            if (delay == 0) {
                loadingDialog.hide();
            } else {
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - requestStartTime;
                if (duration < delay) {
                    // The wait is 500 - duration, which equals delay - duration for the 500 that
                    // hideLoading passes.
                    hideHandler.sendEmptyMessageDelayed(500, 500 - duration);
                } else {
                    loadingDialog.hide();
                }
            }

        }
    }

    private void loadOil() {
        // Needs oilPresenter and userSession, which initData sets.
        oilPresenter.loadMyOil(userSession.getUserId());
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_oil);
    }

    @Override
    protected void initViews() {
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOilActivity.this, OilPayActivity.class);
                // Request code 10000 is matched in onActivityResult to trigger the reload and
                // confetti.
                startActivityForResult(intent, 10000);
            }
        });
        // Fetches the balance as soon as the views are set up; onMyOilLoaded fills them in.
        loadOil();
    }

    @Override
    protected void initData() {
        setTitle("我的油量");
        oilPresenter = new PayPresenterImpl(this);
        userSession = UserManager.getInstance();
        loadingDialog = new AlertDialog.Builder(this, R.style.Custom_Dialog_Loading)
                .setView(R.layout.view_loading_userinfo)
                .setCancelable(false).create();

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tv_remain_oil.setTypeface(typeface);
        // Placeholder hint with zeros until the first balance arrives.
        tv_oil_hint.setText(getString(R.string.pay_show_cost_hint, 0, 0));

    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_oil_pay;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.menu_action_pay_list) {
            startActivity(new Intent(MyOilActivity.this, PayListActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void showLoading() {
        // The isShowing check avoids showing the dialog again when requests overlap. The start
        // time is still reset, so the minimum display counts from the latest request.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void hideLoading() {
        hideLoadingAfter(500);
    }

    @Override
    public void onWxPayOrder(WXPayBean wxPayBean) {

    }

    @Override
    public void onMyOilLoaded(MyOilBean myOilBean) {
        float remainOil = myOilBean.getRemainOil();
        tv_remain_oil.setDuration(500);
        tv_remain_oil.setNumberString("" + remainOil);
        // Both hint numbers are truncated to int. A balance of 7.5 shows 7 and 7.5 / 2 = 3.75,
        // shown as 3.
        tv_oil_hint.setText(getString(R.string.pay_show_cost_hint, (int) remainOil, (int) (remainOil / 2)));
        // The pay button is enabled once a balance has loaded.
        tv_pay.setEnabled(true);
    }

    @Override
    public void onPayRecordsLoaded(PayRecordBean payRecordBean) {

    }

    @Override
    public void onObtainSuccess(BaseResp baseResp) {

    }

    @Override
    public void onVerifySale(VerifySaleBean verifySaleBean) {

    }

    @Override
    public void onAliPay(AliPayBean aliPayBean) {

    }

    @Override
    public void onFidPaySuccess(FidPayBean fidPayBean) {

    }

    @Override
    public void showError(int code, String message) {
        // Every error, whatever its code, becomes a toast.
        ToastUtils.show(message);
    }

    @Override
    public void onPayLevelLoaded(PayLevelBean payLevelBean) {

    }

    @Override
    public void onNewUserLoaded(NewUserBean newUserBean) {

    }

    @Override
    public void onTicketsLoaded(List<UserCardBean.Ticket> list) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the screen started with code 10000 leads to a reload. A
        // cancelled payment does nothing.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // The confetti below is emitted along a line from x = -50 to width + 50 at y = -50,
            // just outside the view's edges. It sends particles in directions 0 to 359 degrees at
            // 300 per second for 1000 ms, and each lives 2000 ms.
            loadOil();
            // confetti burst after a successful top-up
            viewKonfetti.build()
                    .addColors(new int[]{Color.YELLOW, Color.GREEN, Color.MAGENTA})
                    .setDirection(0.0, 359.0)
                    .setSpeed(1f, 5f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(new Shape[]{Shape.RECT, Shape.CIRCLE})
                    .addSizes(new Size[]{new Size(6, 5f)})
                    .setPosition(-50f, Float.valueOf(viewKonfetti.getWidth() + 50f), -50f, Float.valueOf(-50f))
                    .stream(300, 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed rather than hidden, so the dialog's window is released with the activity.
        if (loadingDialog != null) loadingDialog.dismiss();
        oilPresenter.detach();
        super.onDestroy();
    }
}
