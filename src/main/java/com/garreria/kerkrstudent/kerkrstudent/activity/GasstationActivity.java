/*
 * Lets a logged-in user see their remaining oil, pick one of three fuel packages, optionally
 * verify a sales code, and pay through WeChat, Alipay or an FID route. Every server call goes
 * through sendRequest with a request code. responseHandler dispatches on that code together with
 * the reply's rsp_code, and updates the shared fields oilCode, amount, deduction, orderId and
 * verifyCode that pay() later sends. Picking a package runs onCheckedChanged and applyOption,
 * which recompute the price on the pay button from amount and deduction. A broadcast caught by
 * WXPayReceiver resets the form through initData.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.Constants;
import com.garreria.kerkrstudent.kerkrstudent.model.BaseBean;
import com.garreria.kerkrstudent.kerkrstudent.model.GetIdBean;
import com.garreria.kerkrstudent.kerkrstudent.model.GetOilBean;
import com.garreria.kerkrstudent.kerkrstudent.model.VerifyBaseBean;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.ImageUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.garreria.kerkrstudent.kerkrstudent.weight.ArrowProgressBar;
import com.garreria.kerkrstudent.kerkrstudent.weight.CustomerRadioGroup;
import com.garreria.kerkrstudent.kerkrstudent.weight.DynamicWave;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 加油
 */

public class GasstationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private DynamicWave waveView;
    private RadioGroup oilGroup;
    private UserAccount userSession;
    private ArrowProgressBar arrowProgressBar;
    private TextView drumText;
    private CheckBox rechargeCheck;
    private CustomerRadioGroup payTypeGroup;

    Button verifyButton;
    Button payButton;
    RadioButton rmb299Button;
    RadioButton rmb869Button;
    RadioButton rmb1699Button;

    /**
     * payType 1 is WeChat and 2 is Alipay. The pay-type group listener sets it, and pay() switches
     * on it.
     */
    int payType = 1; //支付类型，默认为微信
    /**
     * amount and oilCode start at the first package's values because the package check in
     * initViews happens before the listener is attached, so applyOption does not set them at that
     * point.
     */
    int amount = 99;
    /**
     * deduction is empty before verification. It becomes "FID" when the verify reply has a
     * non-zero sidFid, and otherwise holds the reply's money string, which applyOption subtracts
     * from amount as an integer.
     */
    String deduction = "";
    private String oilCode = "01";

    EditText verifyInput;
    String verifyCode = "";
    /**
     * orderId is filled only by the Alipay pre-order reply (1030) and is sent by the FID payment.
     */
    String orderId = "";

    IWXAPI wxApi;
    private WXPayReceiver payReceiver;

    /**
     * Runs on the main thread for each server reply, with the JSON text in msg.obj and the request
     * code from sendRequest in msg.what. The branches are tried in order, so an input-error or
     * assign-error code takes its generic branch even for a 1031 payment. The last branch only
     * sees 1031 replies with some other failing code.
     */
    Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            BaseBean baseBean = JSON.parseObject(msg.obj.toString(), BaseBean.class);
            if (baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS) && msg.what == 1016) {
                // 获取油量
                GetOilBean getOilBean = JSON.parseObject(msg.obj.toString(), GetOilBean.class);
                showOilInfo(getOilBean);
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_NEED_CHECK) && msg.what == 1018) {
                // 验证销售码
                VerifyBaseBean verifyBean = JSON.parseObject(msg.obj.toString(), VerifyBaseBean.class);
                verifyButton.setBackgroundResource(R.drawable.bg_button_grey);
                verifyButton.setText(getString(R.string.label_verified));
                verifyButton.setEnabled(false);
                rmb299Button.setEnabled(false);
                rmb869Button.setEnabled(false);
                rmb1699Button.setEnabled(false);
                // Example: sidFid 0 with money "50" stores "50", so the 299 package later shows
                // 299 - 50 = 249. Any non-zero sidFid makes the shown price 0.
                deduction = verifyBean.sidFid == 0 ? verifyBean.money : "FID";
                // oilCode 1..3 checks that package again; clearCheck first makes it a real change
                // even though it is the one already checked (any other value leaves none checked).
                oilGroup.clearCheck();
                switch (Integer.valueOf(oilCode)) {
                    case 1:
                        rmb299Button.setChecked(true);
                        break;
                    case 2:
                        rmb869Button.setChecked(true);
                        break;
                    case 3:
                        rmb1699Button.setChecked(true);
                        break;
                }
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS) && msg.what == 1031) {
                //加油成功
                StrUtil.showToast(getString(R.string.label_gas_success));
                // initData resets the form and re-selects the first package. The oil level is then
                // fetched again to show the balance after the top-up.
                initData();
                requestOilInfo();
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS) && msg.what == 1017) {
                // 微信预支付成功
                payButton.setText(String.format(getString(R.string.label_pay_sure), amount));
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS) && msg.what == 1030) {
                //支付宝预下单
                GetIdBean aliData = JSON.parseObject(msg.obj.toString(), GetIdBean.class);
                // Keeps the Alipay order id for the FID pay call, the only place in this class
                // that reads it.
                orderId = aliData.orderId;
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_INPUT_ERROR)) {
                StrUtil.showToast(baseBean.getDescription());
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_ASSIGN_ERROR)) {
                //销售码错误
                StrUtil.showToast(baseBean.getDescription());
                // A rejected sales code unlocks the verify and package buttons so another code can
                // be tried.
                enableButtons();
            } else if (msg.what == 1031) {
                enableButtons();
                StrUtil.showToast(baseBean.getDescription());
            }
            return false;
        }
    });

    /**
     * Undoes the lock that a successful verification applies. It is called after a rejected code,
     * after a failed 1031 payment, and on every edit of the code field.
     */
    final void enableButtons() {
        verifyButton.setBackgroundResource(R.drawable.bg_button_normal);
        verifyButton.setEnabled(true);
        rmb299Button.setEnabled(true);
        rmb869Button.setEnabled(true);
        rmb1699Button.setEnabled(true);
        verifyButton.setText(getString(R.string.label_verify));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation);
        initViews();
        initListeners();
    }

    @Override
    public void initViews() {
        setTitle(R.string.gasActivity);
        verifyButton = (Button) findViewById(R.id.btn_verify);
        payButton = (Button) findViewById(R.id.btn_confirmPay);
        rechargeCheck = (CheckBox) findViewById(R.id.cb_recharge);
        drumText = (TextView) findViewById(R.id.drumTV);
        payTypeGroup = (CustomerRadioGroup) findViewById(R.id.gasRG);
        verifyInput = (EditText) findViewById(R.id.et_input_verify);
        arrowProgressBar = (ArrowProgressBar) findViewById(R.id.arrowPB);
        waveView = (DynamicWave) findViewById(R.id.gasWave);
        oilGroup = (RadioGroup) findViewById(R.id.rg_gas);
        rmb299Button = (RadioButton) findViewById(R.id.rmb299);
        rmb869Button = (RadioButton) findViewById(R.id.rmb869);
        rmb1699Button = (RadioButton) findViewById(R.id.rmb1699);
        oilGroup.check(R.id.rmb299);
        payTypeGroup.check(R.id.rb_wxPay);
        waveView.setAboveWaveColor(Color.parseColor("#ffe07d"));
        waveView.setBlowWaveColor(Color.parseColor("#ffcd2e"));
        // The label is set directly because the package listener is not active yet when rmb299 is
        // checked above.
        drumText.setText(R.string.label_oil_30);

        ImageUtils.controlKeyboardLayout(findViewById(R.id.gasLayout), verifyButton);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The receiver listens for the "com.keke.wxpay" action. It stays registered until
        // onDestroy unregisters it, so each onCreate pairs with one unregister.
        payReceiver = new WXPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.keke.wxpay");
        registerReceiver(payReceiver, filter);
    }

    @Override
    public void initData() {
        // Clears all verification and order state. oilCode stays empty only until the rmb299 check
        // below fires onCheckedChanged, which sets "01", amount 99 and a price on the pay button.
        deduction = "";
        oilCode = "";
        verifyCode = "";
        orderId = "";
        payType = 1;
        amount = 99;
        // clearCheck first makes checking rmb299 a real change, so the listener runs even if
        // rmb299 was already checked.
        oilGroup.clearCheck();
        oilGroup.check(R.id.rmb299);
        payTypeGroup.check(R.id.rb_wxPay);
        // Set last so it replaces the price text that applyOption wrote during the check above.
        payButton.setText(getString(R.string.label_pay_));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the oil level refreshes each time the screen returns. Without a
        // login it opens the login screen instead, and userSession stays unset.
        if (isLogin()) {
            userSession = getUserAccount();
            requestOilInfo();
        } else {
            startActivity(LoginActivity.getStartIntent(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payReceiver);
    }

    /**
     * Needs userSession, which onStart assigns only after the login check passes.
     */
    final void requestOilInfo() {
        HashMap<String, String> params = ApiParams.oilInfoParams(userSession.getUserId());
        sendRequest(ApiConfig.baseUrl + "selectOilPay.jspx", params, responseHandler, 1016, false, "getOil");
    }

    private void showOilInfo(GetOilBean getOilBean) {
        // A remainder of 7 or less also makes the progress bar show its extra info.
        if (getOilBean.remainOil <= 7) {
            arrowProgressBar.showInfo();
        }
        // The ratio needs a non-zero count. With count 0 the bar shows 0 progress but still the
        // raw remaining amount.
        if (getOilBean.count != 0) {
            arrowProgressBar.setProgress(getOilBean.remainOil / getOilBean.count * 100, (int) getOilBean.remainOil);
        } else {
            arrowProgressBar.setProgress(0.0F, (int) getOilBean.remainOil);
        }
    }

    @Override
    public void initListeners() {
        oilGroup.setOnCheckedChangeListener(this);
        payTypeGroup.setOnCheckedChangeListener(new CustomerRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomerRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wxPay:
                        payType = 1;
                        break;
                    case R.id.rb_zfb:
                        payType = 2;
                        break;
                }
            }
        });
        verifyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the code unlocks the buttons that an earlier verification locked, so
                // a changed code has to be verified again.
                enableButtons();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each package sets its code, price, wave level and label. The -1 sent by clearCheck
        // matches no case and changes nothing.
        switch (checkedId) {
            case R.id.rmb299:
                applyOption("01", 99, 20, R.string.label_oil_30);
                break;

            case R.id.rmb869:
                applyOption("02", 299, 45, R.string.label_oil_90);
                break;

            case R.id.rmb1699:
                applyOption("03", 599, 70, R.string.label_oil_180);
                break;
        }
    }

    /**
     * The shown price is 0 for an FID deduction, the full amount with no deduction, and otherwise
     * amount minus the deduction parsed as an integer.
     */
    private void applyOption(String oilCode, int amount, int progress, int label) {
        this.oilCode = oilCode;
        this.amount = amount;
        waveView.setProgress(progress);
        drumText.setText(label);
        if ("FID".equals(deduction)) {
            payButton.setText(String.format(getString(R.string.label_pay_sure), 0));
        } else if (StrUtil.isEmpty(deduction)) {
            payButton.setText(String.format(getString(R.string.label_pay_sure), amount));
        } else {
            payButton.setText(String.format(getString(R.string.label_pay_sure), amount - Integer.valueOf(deduction)));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_verify:
                verify();
                break;
            case R.id.rechargeUrl:
                startActivity(WebViewActivity.getStartIntent(this, 1, "http://ios.example/pay/pay.html"));
                break;
            case R.id.btn_confirmPay:
                pay();
                break;
        }
    }

    private void verify() {
        // toggleSoftInput with HIDE_NOT_ALWAYS hides the keyboard used for the code field before
        // the request goes out.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        verifyCode = verifyInput.getText().toString();
        if (StrUtil.isEmpty(verifyCode)) {
            StrUtil.showToast(getString(R.string.label_input_verify));
        } else {
            HashMap<String, String> params = ApiParams.verifySaleParams(userSession.getUserId(), verifyCode);
            sendRequest(ApiConfig.baseUrl + "sidCheckPay.jspx", params, responseHandler, 1018, false, "verifySale");
        }
    }

    private void pay() {
        // Nothing is sent until the recharge checkbox is ticked.
        if (!rechargeCheck.isChecked()) {
            StrUtil.showToast(getString(R.string.label_check_recharge));
        } else {
            // After an FID verification the payment goes to fidRespPay with the fixed code "04",
            // orderId and the verified code. This happens whatever package or pay type is chosen.
            if ("FID".equals(deduction)) {
                HashMap<String, String> params = ApiParams.fidPayParams(userSession.getUserId(), "04", orderId, verifyCode);
                sendRequest(ApiConfig.baseUrl + "fidRespPay.jspx", params, responseHandler, 1031, false, "fidPay");
            } else {
                switch (payType) {
                    case 1: //微信
                        // The WeChat pre-order is only requested when the WeChat app is installed;
                        // otherwise a toast is shown.
                        if (wxApi.isWXAppInstalled()) {
                            //加油支付
                            HashMap<String, String> params = ApiParams.wxPayParams(userSession.getUserId(), oilCode, String.valueOf(amount), verifyCode);
                            sendRequest(ApiConfig.baseUrl + "preNoPay.jspx", params, responseHandler, 1017, false, "sendWXPay");

                        } else {
                            StrUtil.showToast(getString(R.string.label_not_install_wx));
                        }
                        break;

                    case 2: //支付宝
                        //支付宝预下单
                        HashMap<String, String> params = ApiParams.aliPayParams(userSession.getUserId(), oilCode, String.valueOf(amount), verifyCode);
                        sendRequest(ApiConfig.baseUrl + "aliPreNoPay.jspx", params, responseHandler, 1030, false, "getAliPay");
                }
            }
        }
    }

    /**
     * Resets the form with initData when the broadcast registered in initViews arrives. It does
     * not fetch the oil level again.
     */
    public class WXPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }
}
