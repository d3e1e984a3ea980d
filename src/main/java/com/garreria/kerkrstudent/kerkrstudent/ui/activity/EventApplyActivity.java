/*
 * Collects a participant name, contact phone, head count and payment choice for one event, and
 * sends the sign-up through ApplyPresenter. The event comes from a serializable extra, or from
 * saved state, in onCreate. initData then works out the remaining places and the price text, and
 * the minus and plus controls keep joinNum between 1 and that limit. submitApply disables the OK
 * button until onApplyResult or showError turns it back on. A success message closes the screen
 * with RESULT_OK and the head count, and a broadcast on the "com.keke.wxpay" action reruns
 * initData.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.EventListContract.ApplyPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.EventListContract.ApplyView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.ApplyPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayResult;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;

public class EventApplyActivity extends BaseActivity implements View.OnClickListener,
        ApplyView {


    @BindView(R.id.appBarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.et_user_name)
    TextView et_user_name;
    @BindView(R.id.et_contact_phone)
    TextView et_contact_phone;
    @BindView(R.id.tv_num_reduce)
    TextView tv_num_reduce;
    @BindView(R.id.tv_join_num)
    TextView tv_join_num;
    @BindView(R.id.tv_num_add)
    TextView tv_num_add;
    @BindView(R.id.rb_pay_weixin)
    RadioButton rb_pay_weixin;
    @BindView(R.id.rb_pay_alipay)
    RadioButton rb_pay_alipay;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    private EventListBean.Event eventResult;
    /**
     * joinNum starts at 1, and decreaseJoinNum never takes it below that; joinLimit is the number
     * of places still open, which initData fills and which stays 0 until then.
     */
    private int joinNum = 1, joinLimit;
    private UserManager userManager;
    private ApplyPresenter applyPresenter;

    /**
     * Set to 0 when the first payment radio button is checked and to 1 for the second; it is kept
     * across recreation through the saved state.
     */
    int payWay = 0;
    /**
     * Registered in initViews and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private final WXPayReceiver wxPayReceiver = new WXPayReceiver();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_num_reduce:
                decreaseJoinNum();
                break;
            case R.id.tv_num_add:
                increaseJoinNum();
                break;
            case R.id.btn_ok:
                submitApply();
                break;
        }
    }

    /**
     * 响应微信回调广播接收器
     */
    public class WXPayReceiver extends BroadcastReceiver {
        EventApplyActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            // activity is assigned in initViews before registration, so it is set whenever this
            // can fire; rerunning initData makes a new presenter, re-enables OK and recomputes the
            // price and remaining places.
            activity.initData();
        }
    }

    private void decreaseJoinNum() {
        if (joinNum > 1) {
            joinNum--;
            tv_join_num.setText(joinNum + "");
            // The price is the per-person cost times joinNum; for example, 30 × 2 gives 60 as the
            // format argument of event_cost_money.
            btn_ok.setText(getString(R.string.event_cost_money, eventResult.getCostMoney() * joinNum));
        }
    }

    private void increaseJoinNum() {
        // Example: a limit of 50 with 48 already applied gives joinLimit 2, so joinNum can go from
        // 1 to 2, and a further press only shows the toast.
        if (joinNum < joinLimit) {//少于活动名额数才能加一
            joinNum++;
            tv_join_num.setText(joinNum + "");
            btn_ok.setText(getString(R.string.event_cost_money, eventResult.getCostMoney() * joinNum));
        } else {
            // Only the toast, so a sign-up still being sent keeps its button disabled.
            ToastUtils.showToast("参加活动名额已满");
        }
    }

    /**
     * 提交报名信息
     */
    private void submitApply() {
        // The name is checked first, then the phone, and only the first empty field is reported.
        if (TextUtils.isEmpty(et_user_name.getText())) {
            ToastUtils.showToast(getString(R.string.please_input_name));
        } else if (TextUtils.isEmpty(et_contact_phone.getText())) {
            ToastUtils.showToast(getString(R.string.plase_input_contact));
        } else {
            applyPresenter.applyEvent(et_contact_phone.getText().toString(),
                    et_user_name.getText().toString(),
                    "" + joinNum, eventResult.getActNumber());
            // Disabled so repeated taps cannot send duplicate sign-ups; onApplyResult and
            // showError turn it back on.
            btn_ok.setEnabled(false);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_event_apply);
    }

    @Override
    protected void initViews() {
        // 微信与支付宝两种支付方式互斥
        rb_pay_weixin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb_pay_alipay.setChecked(false);
                payWay = 0;
            }
        });
        rb_pay_alipay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb_pay_weixin.setChecked(false);
                payWay = 1;
            }
        });
        tv_num_reduce.setOnClickListener(this);
        tv_num_add.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        wxPayReceiver.activity = this;
        // Listens for the "com.keke.wxpay" action; the matching unregisterReceiver in onDestroy is
        // required so the activity is not kept alive by the registration.
        registerReceiver(wxPayReceiver, new IntentFilter("com.keke.wxpay"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wxPayReceiver);
        super.onDestroy();
    }


    @Override
    protected void initData() {
        applyPresenter = new ApplyPresenterImpl(this);
        tv_join_num.setText(joinNum + "");
        btn_ok.setEnabled(true);
        if (eventResult != null) {
            btn_ok.setText(getString(R.string.event_cost_money, eventResult.getCostMoney() * joinNum));
            // If the subtraction throws, joinLimit keeps its old value (0 on the first run), and
            // increaseJoinNum then only shows the full-places toast.
            try {
                //活动限制人数-已报名的人数就是可报名数
                joinLimit = eventResult.getJoinCntLimit()
                        - eventResult.getAppliedCnt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showLoading() {
        showProgress(getString(R.string.please_wait));
    }


    @Override
    public void onApplyResult(int code, String msg) {
        ToastUtils.showToast(msg);
        btn_ok.setEnabled(true);
        // Only this exact success text closes the screen, and the code argument is not consulted;
        // any other message leaves the form open with OK re-enabled.
        if ("报名成功".equals(msg)) {
            Intent returnIntent = new Intent();
            // The head count goes back to EventDetailActivity, which adds it to its signed count.
            returnIntent.putExtra("num", joinNum);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.showToast(msg);
        btn_ok.setEnabled(true);
    }

    @Override
    public void showEventList(EventListBean bean) {
    }

    @Override
    public void onBackPressed() {
        // EventDetailActivity treats RESULT_CANCELED as no sign-up and shows a toast.
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Values are restored before super.onCreate, so any setup run from the base onCreate
            // already sees them; on a fresh start only eventResult comes from the intent, and
            // joinNum stays 1.
            joinNum = savedInstanceState.getInt("join_num");
            eventResult = (EventListBean.Event) savedInstanceState.getSerializable("eventResult");
            payWay = savedInstanceState.getInt("payWay");
        } else {
            eventResult = (EventListBean.Event) getIntent().getSerializableExtra("eventResult");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("join_num", joinNum);
        outState.putSerializable("eventResult", eventResult);
        outState.putInt("payWay", payWay);
    }

    /**
     * 支付结果回调
     */
    private Handler payHandler = new Handler(msg -> {
        // Only a what of 0 is handled, and msg.obj must be the result string that PayResult
        // parses. Status 9000 is the only success, and it returns joinNum the same way
        // onApplyResult does; 8000 shows its own message, and anything else is reported as a
        // failure.
        if (msg.what == 0) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showToast(getString(R.string.label_pay_success));
                //将报名人数返回以添加到详情页里
                Intent returnIntent = new Intent();
                returnIntent.putExtra("num", joinNum);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showToast(getString(R.string.label_pay_sureing));
            } else {
                ToastUtils.showToast(getString(R.string.label_pay_fail));
            }

        }
        return true;
    });

    @Override
    protected void onStart() {
        super.onStart();
        userManager = UserManager.getInstance();
        // Checked on every start; the login screen opens on top without finishing this one.
        if (!userManager.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }
}
