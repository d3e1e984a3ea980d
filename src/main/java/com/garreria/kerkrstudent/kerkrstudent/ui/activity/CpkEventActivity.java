/*
 * Shows one course event page and takes payment for it through WeChat Pay. initData reads the
 * course id and asks CpkEventPresenter to load the course; showCourse then fills the views.
 * Tapping pay checks consent, the phone number and that the course loaded. It then sets up the
 * WeChat API and a result receiver once and asks the presenter to create an order; launchWxPay
 * sends the signed request, and WXPayReceiver handles the result broadcast. onDestroy undoes the
 * receiver, presenter and API registration.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CpkEventContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CpkEventPresenter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.PhoneUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.core.bus.DetailEventBus;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.PaySuccessEvent;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;

public class CpkEventActivity extends BaseActivity implements CpkEventContract.View {
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.et_input_phone)
    EditText et_input_phone;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expand_text_view;
    @BindView(R.id.iv_course_banner)
    ImageView iv_course_banner;
    @BindView(R.id.tv_course_detail)
    TextView tv_course_detail;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_send_oil)
    TextView tv_send_oil;
    /**
     * Null until showCourse runs; the pay handler refuses to order while it is null.
     */
    private CourseBean.Course course;

    private CpkEventContract.Presenter presenter;
    /**
     * courseId comes from the launching intent and courseOid from the loaded course's OID; both go
     * into createOrder.
     */
    private int courseId, courseOid;
    private DecimalFormat priceFormat;
    private UserManager loginManager;
    /**
     * Both are created lazily on the first valid pay tap and torn down in onDestroy only if they
     * exist.
     */
    private WXPayReceiver payReceiver;
    private IWXAPI wxApi;

    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }

    @Override
    public void showError(int code, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void showAliPay(AliPayBean entity) {

    }

    @Override
    public void showBase(BaseResp entity) {

    }

    @Override
    public void showCourse(CourseBean entity) {
        // Replaces any earlier course, so a reload after payment refreshes the page state.
        course = entity.getDetail();
        setTitle(course.getCourseTitle());
        courseOid = course.getOID();
        Glide.with(this).load(course.getCourseLink()).apply(new RequestOptions().placeholder(R.drawable.ic_course_detail_loading))
                .transition(DrawableTransitionOptions.withCrossFade()).into(iv_course_banner);
        tv_course_title.setText("课程内容：".concat(course.getCourseTitle()));
        tv_send_oil.setText("赠送油量：".concat(String.valueOf(course.getPresentOil()).concat("L")));
        expand_text_view.setText(course.getCourseDetail());
        // Three outcomes: open and not joined enables pay with the formatted price; open and
        // joined disables it with a purchased label; any other status toasts expiry and shows the
        // price with pay disabled.
        if (course.getCourseStatus() == 1) {
            if (course.getHasJoin() != 1) {
                tv_pay.setText(getString(R.string.event_cost_money_d, priceFormat.format(course.getPresentPrice())));
                tv_pay.setEnabled(true);
            } else {
                tv_pay.setText("已购买本课程");
                tv_pay.setEnabled(false);
            }
        } else {
            ToastUtils.showToast("活动已过期");
            tv_pay.setText(getString(R.string.event_cost_money_d, priceFormat.format(course.getPresentPrice())));
            tv_pay.setEnabled(false);
        }
    }

    @Override
    public void showFidPay(FidPayBean entity) {

    }

    @Override
    public void showMyOil(MyOilBean entity) {

    }

    @Override
    public void showNewUser(NewUserBean entity) {

    }

    @Override
    public void showPayLevel(PayLevelBean entity) {

    }

    @Override
    public void showPayRecord(PayRecordBean entity) {

    }

    @Override
    public void showVerifySale(VerifySaleBean entity) {

    }

    @Override
    public void showWxPay(WXPayBean entity) {

    }

    @Override
    public void showTickets(List<UserCardBean.Ticket> tickets) {

    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void launchWxPay(WXPayBean wxPayBean) {
        // Built from fields in the order response: partner, prepay id, nonce, timestamp, package
        // and sign are copied unchanged. sendReq hands the request to the WeChat app, and the
        // outcome arrives later through WXPayReceiver.
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();
        wxApi.sendReq(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cpk);
    }

    @Override
    protected void initData() {
        // A missing cid extra gives 0, which is still sent to loadCourse.
        courseId = getIntent().getIntExtra("cid", 0);
        // Keeps at most two decimals and drops trailing zeros, so 12.0 shows as 12 and 12.5 as
        // 12.5.
        priceFormat = new DecimalFormat("#.##");
        loginManager = UserManager.getInstance();
        presenter = new CpkEventPresenter(this);
        // course stays null until the presenter calls showCourse, which is why the pay handler
        // checks it.
        presenter.loadCourse(loginManager.getUserId(), courseId);
        SpannableString responsibility = new SpannableString("同意信息授权使用协议");
        // The text has 10 characters, so the span from 6 to 10 colours only the last four.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        responsibility.setSpan(new ForegroundColorSpan(Color.RED), 6, "同意信息授权使用协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 6-to-10 range as the colour, so only the red part opens the agreement page
        // in WebViewActivity; updateDrawState underlines it.
        responsibility.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CpkEventActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://www.student-app.example/student/pay_course.html");
                intent.putExtra("title", "信息授权使用协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 6, "同意信息授权使用协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule.setText(responsibility);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not open.
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initEvents() {
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and each returns after its own toast, so only the
                // first failed check is reported.
                if (!checkbox.isChecked()) {
                    ToastUtils.showToast("请同意信息授权使用协议");
                    return;
                }
                String phone = et_input_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入您的手机号");
                    return;
                }
                if (!PhoneUtils.isPhone(phone)) {
                    ToastUtils.showToast("手机号输入有误，请重新输入");
                    return;
                }
                // Stops taps made before showCourse has run or after the load failed, since course
                // and courseOid are needed for the order.
                if (course == null) {
                    ToastUtils.showToast("活动加载失败");
                    return;
                }
                // Runs only once per activity, so the receiver is registered a single time. It
                // listens for the com.keke.wxpay action, which carries the payment result.
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(BaseAppLike.getAppContext(), "YOUR_WX_APP_ID");
                    wxApi.registerApp("YOUR_WX_APP_ID");
                    payReceiver = new WXPayReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.keke.wxpay");
                    registerReceiver(payReceiver, intentFilter);
                }
                // Without the WeChat app no order is created; the same wxApi is reused on later
                // taps.
                if (wxApi.isWXAppInstalled()) {
                    presenter.createOrder("app-android-garreria", courseId, courseOid, course.getPresentPrice(),
                            "01", phone, "", loginManager.getUserId());
                } else {
                    ToastUtils.showToast(getString(R.string.label_not_install_wx));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and API exist only if pay was tapped with valid input, hence the null
        // checks.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        presenter.detachView();
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    /**
     * An inner class, so it can reach the views, the presenter and finish(). Because it is
     * registered dynamically, onReceive runs on the main thread, so touching tv_pay is allowed.
     */
    public class WXPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing weixin_pay_code extra gives -1 and falls to default; 0 is success, -2
            // cancel and -3 failure.
            switch (intent.getIntExtra("weixin_pay_code", -1)) {
                case 0:
                    tv_pay.setEnabled(true);
                    ToastUtils.showToast(getString(R.string.label_pay_success));
                    // On success the course is reloaded and a PaySuccessEvent is posted through
                    // DetailEventBus so other screens can refresh, then finish closes this page.
                    presenter.loadCourse(loginManager.getUserId(), courseId);
                    DetailEventBus.post(new PaySuccessEvent());
                    finish();
                    break;
                case -2:
                    ToastUtils.showToast(getString(R.string.label_pay_cancel));
                    break;
                case -3:
                    ToastUtils.showToast(getString(R.string.label_pay_fail));
                    break;
                default:
                    ToastUtils.showToast(getString(R.string.label_pay_error));
                    break;
            }
        }
    }
}
