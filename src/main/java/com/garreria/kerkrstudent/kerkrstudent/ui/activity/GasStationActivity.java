/*
 * Shows the user's oil gauge and lets them buy one of three oil packages priced 99, 299 or 599,
 * apply a discount or referral code, and pay. initData creates the OilPresenterImpl and asks it
 * for the user's oil. The presenter answers through the PayView callbacks, and the five result
 * callbacks this screen uses hand their bean to onDataLoaded. onDataLoaded branches on the bean's
 * type to redraw the gauge, apply a code, start WeChat Pay or run Alipay. The package listener,
 * the code result and the confirm label all share payType, payAmount and verifyMoney.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.OilPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.impl.OilPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.widget.GasStation.ArrowProgressBar;
import com.garreria.kerkrstudent.kerkrstudent.widget.GasStation.DynamicWave;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class GasStationActivity extends BaseActivity implements PayView {

    /**
     * Created in initData and null before it, which is why payHandler checks it before requesting
     * oil again.
     */
    private OilPresenter presenter;
    private UserManager userManager;
    /**
     * WeChat handle registered in initData; onDataLoaded sends payment requests through it.
     */
    private IWXAPI wxApi;

    @BindView(R.id.apb_current_gas)
    ArrowProgressBar apb_current_gas;
    @BindView(R.id.tv_drum)
    TextView tv_drum;
    @BindView(R.id.gasWave)
    DynamicWave gasWave;

    @BindView(R.id.btn_verify)
    Button btn_verify;
    @BindView(R.id.btn_confirmPay)
    TextView tv_confirmPay;
    @BindView(R.id.et_input_verify)
    EditText et_input_verify;
    @BindView(R.id.rechargeUrl)
    TextView tv_rechargeUrl;

    @BindView(R.id.rg_gas)
    RadioGroup rg_gas;
    @BindView(R.id.rmb99)
    RadioButton rmb99;
    @BindView(R.id.rmb299)
    RadioButton rmb299;
    @BindView(R.id.rmb599)
    RadioButton rmb599;

    @BindView(R.id.rl_pay_weixin)
    RelativeLayout rl_pay_weixin;
    @BindView(R.id.rl_pay_alipay)
    RelativeLayout rl_pay_alipay;
    @BindView(R.id.rb_pay_weixin)
    RadioButton rb_pay_weixin;
    @BindView(R.id.rb_pay_alipay)
    RadioButton rb_pay_alipay;
    @BindView(R.id.cb_recharge)
    CheckBox cb_recharge;

    /**
     * Price shown on the confirm label. It starts at 99 to match the rmb99 button checked in
     * initData. A verified code's money is subtracted from it, and a referral code forces it to 0.
     */
    private int payAmount = 99;
    private int inputOil;
    private int quantity = 1;
    /**
     * Null until a code is verified. It then holds either the code's money as a numeric string, or
     * the marker FID for a referral code; updatePayOptions reads it on every package change.
     */
    private String verifyMoney;
    /**
     * Package code: 01, 02 or 03 for the 99, 299 and 599 buttons.
     */
    private String payType = "01";
    /**
     * Last text the verify button read from the code field.
     */
    private String verifyCode = "";

    /**
     * Redraws the gauge from the presenter's oil data. An info marker appears when remaining oil
     * is 7 or less, and the bar shows remaining oil as a share of count, labelled with the raw
     * remaining amount.
     */
    private void updateOilGauge(MyOilBean bean) {
        if (bean.getRemainOil() <= 7) {
            apb_current_gas.showInfo();
        }
        // A count of zero takes the else branch, so no division by zero happens and the bar sits
        // at 0.
        if (bean.getCount() != 0) {
            apb_current_gas.setProgress(bean.getRemainOil() / bean.getCount() * 100, (int) bean.getRemainOil());
        } else {
            apb_current_gas.setProgress(0, (int) bean.getRemainOil());
        }
    }

    /**
     * The package listener calls this with the package's code, price, wave height and oil label.
     * It stores the code and price, then rebuilds the confirm label from the price passed in, so a
     * code's discount is taken once per package change rather than stacking.
     */
    private void updatePayOptions(String payType, int payAmount, int progress, int drum) {
        this.payType = payType;
        this.payAmount = payAmount;
        gasWave.setProgress(progress);
        // drum is a string resource id, so setText(int) loads that text instead of printing the
        // number.
        tv_drum.setText(drum);
        // With a referral code every package costs 0: the label shows 0, and payAmount is
        // overwritten to 0 after the assignment above.
        if ("FID".equals(verifyMoney)) {
            tv_confirmPay.setText(String.format(getString(R.string.label_pay_sure), 0));
            this.payAmount = 0;
        } else {
            if (TextUtils.isEmpty(verifyMoney)) {
                tv_confirmPay.setText(String.format(getString(R.string.label_pay_sure), payAmount));
            } else {
                // For an ordinary code the money is subtracted from the package price. For
                // example, 299 with verifyMoney "20" gives 279. verifyMoney must hold an integer
                // string, because Integer.valueOf parses it.
                this.payAmount = payAmount - Integer.valueOf(verifyMoney);
                tv_confirmPay.setText(String.format(getString(R.string.label_pay_sure), this.payAmount));
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_gastation);
    }

    @Override
    protected void initData() {
        setTitle(R.string.label_gas_station);
        // Preselects the 99 package, matching payAmount's default of 99 and the 60 oil label set a
        // few lines down.
        rg_gas.check(R.id.rmb99);
        gasWave.setAboveWaveColor(Color.parseColor("#ffe07d"));
        gasWave.setBlowWaveColor(Color.parseColor("#ffcd2e"));
        tv_drum.setText(R.string.label_oil_60);
        userManager = UserManager.getInstance();
        presenter = new OilPresenterImpl(this);
        // The same app id string creates the API, registers it and fills PayReq.appId in
        // onDataLoaded, so all three uses must change together.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Starts the first load; the answer comes back through onMyOilLoaded.
        presenter.getMyOil(userManager.getUserId());
    }

    @Override
    protected void initEvents() {
        // Each of the three package ids maps to its code, price, wave height and oil label; any
        // other checked id changes nothing.
        rg_gas.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rmb99:
                        updatePayOptions("01", 99, 20, R.string.label_oil_60);
                        break;
                    case R.id.rmb299:
                        updatePayOptions("02", 299, 45, R.string.label_oil_240);
                        break;
                    case R.id.rmb599:
                        updatePayOptions("03", 599, 70, R.string.label_oil_600);
                        break;
                }
            }

        });
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read on every click. An empty field only shows a toast and sends no
                // request.
                verifyCode = et_input_verify.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("请输入优惠码");
                } else {
                    presenter.verifySaleCode(userManager.getUserId(), verifyCode);
                }
            }
        });
        tv_rechargeUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GasStationActivity.this, WebViewActivity.class);
                // Opens the agreement page in WebViewActivity, passing the page address and its
                // title as extras.
                intent.putExtra("url", "http://ios.studyapp.example/app2/pay.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
    }

    /**
     * These five result callbacks all funnel into onDataLoaded, so a single type switch handles
     * every result.
     */
    @Override
    public void onMyOilLoaded(MyOilBean bean) {
        onDataLoaded(bean);
    }

    @Override
    public void onVerifySale(VerifySaleBean bean) {
        onDataLoaded(bean);
    }

    @Override
    public void onWxPayOrder(WXPayBean bean) {
        onDataLoaded(bean);
    }

    @Override
    public void onAliPay(AliPayBean bean) {
        onDataLoaded(bean);
    }

    @Override
    public void onFidPaySuccess(FidPayBean bean) {
        onDataLoaded(bean);
    }

    @Override
    public void onNewUserLoaded(NewUserBean bean) {
    }

    @Override
    public void onPayLevelLoaded(PayLevelBean bean) {
    }

    @Override
    public void onPayRecordsLoaded(PayRecordBean bean) {
    }

    @Override
    public void onTicketsLoaded(List<UserCardBean.Ticket> tickets) {
    }

    @Override
    public void onObtainSuccess(BaseResp resp) {
    }

    /**
     * Dispatches on the runtime type of the bean. A null or an object of any other type matches no
     * branch and is ignored.
     */
    private void onDataLoaded(Object o) {
        if (o instanceof MyOilBean) {
            updateOilGauge((MyOilBean) o);
            dismissProgressDialog();
        } else if (o instanceof VerifySaleBean) {
            VerifySaleBean bean = (VerifySaleBean) o;
            // Any getSidFid value other than 0 takes the referral branch.
            if (bean.getSidFid() == 0) {//普通优惠码
                verifyMoney = bean.getMoney();
                btn_verify.setText(String.format(getString(R.string.label_verify_money), verifyMoney , "50"));
                // Subtracts from the current payAmount, which holds the selected package price at
                // this point. For example, 99 with money "10" shows 89.
                this.payAmount = payAmount - Integer.valueOf(verifyMoney);
                tv_confirmPay.setText(String.format(getString(R.string.label_pay_sure), payAmount));
            } else { //推荐码
                // Once verifyMoney holds the FID marker, updatePayOptions prices every package at
                // 0.
                verifyMoney = "FID";
                inputOil = bean.getInputOil();
                // Unchecks and disables all three packages so none can be picked while the
                // referral code applies; inputOil keeps the bean's oil amount.
                rmb99.setChecked(false);
                rmb299.setChecked(false);
                rmb599.setChecked(false);
                rmb99.setEnabled(false);
                rmb299.setEnabled(false);
                rmb599.setEnabled(false);
                btn_verify.setText(R.string.label_verify_fid);
                tv_confirmPay.setText(String.format(getString(R.string.label_pay_sure), 0));
                ToastUtils.show(bean.getMessage());
            }
            // In both branches the verify button loses its background and stops taking clicks, so
            // it cannot submit a second code.
            btn_verify.setBackgroundDrawable(null);
            btn_verify.setClickable(false);
        } else if (o instanceof WXPayBean) {
            // Copies the server's prepay fields into a PayReq and hands it to the WeChat app; no
            // reply is read here.
            WXPayBean bean = (WXPayBean) o;
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.packageValue = bean.getPackageValue();
            req.sign = bean.getSign();
            wxApi.sendReq(req);
        } else if (o instanceof AliPayBean) {
            // PayTask.pay waits for the user to finish in Alipay, so it runs on a new thread. Its
            // raw result string comes back to payHandler as message 0.
            final AliPayBean aliPayBean = (AliPayBean) o;
            Runnable aliPayRun = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(GasStationActivity.this);
                    String result = alipay.pay(aliPayBean.getOrderInfo(), true);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            Thread aliPayThread = new Thread(aliPayRun);
            aliPayThread.start();
        } else if ( o instanceof FidPayBean ) {

        }
    }

    @Override
    public void showError(int code, String message) {
        ToastUtils.show(message);
    }

    /**
     * Created while the activity is constructed, so it delivers on the main thread and may touch
     * views. Only messages with what equal to 0 are acted on, and every message is reported as
     * handled.
     */
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // initData runs again whatever the result: it rechecks the 99 package, recreates
                // the presenter and WeChat handle, and requests the oil data.
                initData();
                // Status 9000 requests the oil again and shows the success label; 8000 shows the
                // label_pay_sureing text; any other status shows the failure label.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (presenter != null) {
                        presenter.getMyOil(UserManager.getInstance().getUserId());
                    }
                    ToastUtils.show(getString(R.string.label_pay_success));
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.show(getString(R.string.label_pay_sureing));
                } else {
                    ToastUtils.show(getString(R.string.label_pay_fail));
                }
            }
            return true;
        }
    });

    /**
     * The presenter's loading signals map onto the base activity's progress dialog.
     */
    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.please_wait));
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    private void onWxPayDone() {

    }

    /**
     * For each broadcast it receives, this receiver calls onWxPayDone on the activity held in its
     * field.
     */
    public class WXPayReceiver extends BroadcastReceiver {
        GasStationActivity activity;
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.onWxPayDone();
        }
    }
}
