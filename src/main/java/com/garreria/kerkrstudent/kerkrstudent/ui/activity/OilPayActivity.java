/*
 * Lets the user pick a recharge level from a two-column grid, optionally apply a coupon, and pay
 * through WeChat, Alipay or a FID coupon redemption. PayPresenter does the network work and
 * reports back through the PayView callbacks in this class. The fields selectedIndex, payAmount,
 * discountMoney, floorMoney, ticketId and inputOil hold the current choice between those callbacks
 * and the pay button. initData must run before initViews, because it creates the presenter, lists
 * and adapters that initViews uses. Payment outcomes arrive as uiHandler messages (Alipay) or as a
 * broadcast to WXPayReceiver, and a success sets paySuccess so onResume closes the screen with
 * RESULT_OK.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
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
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.PayLevelAdapter;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheet;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.TicketSelectAdapter;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.TicketSheet;
import com.garreria.kerkrstudent.kerkrstudent.widget.decoration.SpaceItemDecoration;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OilPayActivity extends BaseActivity implements PayView, LoadingView {

    private UserManager userSession;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_pay_agreement)
    TextView tv_pay_agreement;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_pay_count)
    TextView tv_pay_count;
    private PayPresenter payPresenter;
    private List<PayLevelBean.PayLevel> payLevels;
    private PayLevelAdapter payLevelAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Amount to charge, formatted with two decimals and recomputed on every level or ticket
     * selection; the pay button parses it back to a double.
     */
    private String payAmount;
    /**
     * Stays -1 until a level is selected, and it indexes payLevels both at pay time and when
     * tickets are loaded, so those paths need at least one level loaded first.
     */
    private int selectedIndex = -1;
    private IWXAPI wxApi;
    private WXPayReceiver wxPayReceiver;
    private AlertDialog loadingDialog;
    private long startTime;
    private List<UserCardBean.Ticket> tickets;
    private TicketSelectAdapter ticketAdapter;
    private LinearLayoutManager linearLayoutManager;
    private TicketSheet ticketSheet;
    /**
     * Number of 20-item ticket pages loaded so far; it is reset to 0 each time the ticket sheet
     * opens.
     */
    private int page;
    private boolean noMore;
    /**
     * Empty when no coupon applies, the literal "FID" for a FID coupon, otherwise a numeric
     * discount that is parsed with Double.parseDouble.
     */
    private String discountMoney;
    /**
     * Minimum present price a level must reach before discountMoney is subtracted.
     */
    private double floorMoney;
    /**
     * Sent to the presenter with every payment request, and stays empty when no coupon is chosen.
     */
    private String ticketId = "";
    /**
     * Set by a successful Alipay or WeChat result; onResume reads it to close the screen.
     */
    private boolean paySuccess = false;
    private ValueAnimator countAnimator;
    private int inputOil;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_oil_pay);
    }

    /**
     * Bound to the looper of the thread that creates the activity, so the Alipay worker thread
     * posts here before touching views. Codes: 0 hides the loading dialog, 1 carries the Alipay
     * result string, 1000 closes with RESULT_OK, and 10203 hides the pay-count label.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (loadingDialog != null) loadingDialog.dismiss();
            } else if (msg.what == 1) {
                PayResult result = new PayResult((String) msg.obj);
                String resultStatus = result.getResultStatus();
                // Only "9000" counts as success and sets paySuccess. "8000" shows
                // label_pay_sureing but leaves paySuccess false, and every other status is shown
                // as a failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show(getString(R.string.label_pay_success));
                    paySuccess = true;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.show(getString(R.string.label_pay_sureing));
                } else {
                    ToastUtils.show(getString(R.string.label_pay_fail));
                }
            } else if (msg.what == 1000) {
                setResult(RESULT_OK);
                finish();
            } else if (msg.what == 10203) {
                if (tv_pay_count != null) tv_pay_count.setVisibility(View.INVISIBLE);
            }
            return true;
        }
    });

    @Override
    public void onPayLevelSelected(int position) {
        double presentPrice = payLevels.get(position).getPresentPrice();
        this.selectedIndex = position;
        DecimalFormat format = new DecimalFormat("0.00");
        payAmount = format.format(presentPrice);
        if (TextUtils.isEmpty(discountMoney)) {
            tv_pay.setText(getString(R.string.go_to_pay_default,
                    payAmount, (int) payLevels.get(position).getPresentOil()));
        } else if ("FID".equals(discountMoney)) {
            tv_pay.setText(getString(R.string.go_to_pay_fid, inputOil));
        } else {
            if (presentPrice >= floorMoney) {
                double afterDiscountPrice = presentPrice - Double.parseDouble(discountMoney);
                payAmount = format.format(afterDiscountPrice < 0.01 ? 0.01 : afterDiscountPrice);
                tv_pay.setText(getString(R.string.go_to_pay_default,
                        payAmount, (int) payLevels.get(position).getPresentOil()));
            } else {
                tv_pay.setText(getString(R.string.go_to_pay_default, payAmount,
                        (int) payLevels.get(position).getPresentOil()));
            }
        }

        showPayCount(payLevels.get(position).getTwoDayCnt());
    }

    /**
     * Shows the recent pay count, capped as "999+" above 999. The label slides up into place and
     * is hidden by message 10203, and removeMessages keeps only one hide pending.
     */
    private void showPayCount(int twoDayCnt) {
        tv_pay_count.setText(getString(R.string.place_pay_count, twoDayCnt > 999 ? "999+" : String.valueOf(twoDayCnt)));
        uiHandler.removeMessages(10203);
        if (countAnimator == null) {
            // The animator is built once, so its start offset is the label height at the first
            // call and is reused afterwards.
            countAnimator = ValueAnimator.ofFloat(tv_pay_count.getHeight(), 0);
            countAnimator.setDuration(500);
            countAnimator.setInterpolator(new LinearInterpolator());
            countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tv_pay_count.setVisibility(View.VISIBLE);
                    if (tv_pay_count != null) {
                        float curValue = (float) animation.getAnimatedValue();
                        tv_pay_count.setTranslationY(curValue);
                    }
                }
            });

            countAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the slide-in ends, the label stays visible for 2.5 s before it is
                    // hidden.
                    uiHandler.sendEmptyMessageDelayed(10203, 2500);
                }
            });
        }

        // INVISIBLE means the last hide has already run, so the label slides in again; if it is
        // still visible, only the hide timer is restarted, at 2.6 s.
        if (tv_pay_count.getVisibility() == View.INVISIBLE) {
            countAnimator.start();
        } else {
            uiHandler.sendEmptyMessageDelayed(10203, 2600);
        }
    }

    @Override
    public void onPayLevelLoaded(PayLevelBean bean) {
        List<PayLevelBean.PayLevel> levels = bean.getRows();
        if (levels != null) {
            // The list is refilled in place because the adapter was constructed with this same
            // list object.
            payLevels.clear();
            payLevels.addAll(levels);
            payLevelAdapter.notifyDataSetChanged();
            tv_pay.setEnabled(true);
            if (!payLevels.isEmpty()) {
                onPayLevelSelected(0);
                tv_pay.setEnabled(true);
            } else {
                tv_pay.setEnabled(false);
            }
        }
    }

    @Override
    public void onAliPay(AliPayBean bean) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OilPayActivity.this);
                String result = alipay.pay(bean.getOrderInfo(), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                uiHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onWxPayOrder(WXPayBean bean) {
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = bean.getPartnerid();
        payReq.prepayId = bean.getPrepayid();
        payReq.nonceStr = bean.getNoncestr();
        payReq.timeStamp = bean.getTimestamp();
        payReq.packageValue = bean.getPackageValue();
        payReq.sign = bean.getSign();
        wxApi.sendReq(payReq);
    }

    @Override
    public void onObtainSuccess(BaseResp bean) {

    }

    @Override
    public void onPayRecordsLoaded(PayRecordBean bean) {

    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onMyOilLoaded(MyOilBean bean) {

    }

    @Override
    public void onNewUserLoaded(NewUserBean bean) {

    }

    @Override
    public void onVerifySale(VerifySaleBean bean) {
        if (bean.getSidFid() == 0) {// 满额减免券

            String money = bean.getBaseMoney();
            discountMoney = bean.getMoney();
            floorMoney = Double.parseDouble(money);
            payLevelAdapter.showDiscount(bean.getMoney(), money);
            ToastUtils.show("本优惠券最低使用金额" + money + "元");

        } else {// FID券
            inputOil = bean.getInputOil();
            // This marker makes the pay button call payWithFid instead of WeChat or Alipay.
            discountMoney = "FID";
            payLevelAdapter.showDiscount("FID", null);
        }
    }

    @Override
    public void onFidPaySuccess(FidPayBean bean) {
        ToastUtils.show(getString(R.string.label_pay_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onTicketsLoaded(List<UserCardBean.Ticket> tickets) {
        if (tickets == null) {
            noMore = true;
        } else {
            Log.d("dd", "page=" + page);
            if (page == 0) {
                this.tickets.clear();
                ticketAdapter.notifyDataSetChanged();
            }
            // New items are announced from the previous size, so existing rows are not rebound.
            int positionStart = this.tickets.size();
            this.tickets.addAll(tickets);
            ticketAdapter.setLoaded(true);
            ticketAdapter.notifyItemRangeInserted(positionStart, tickets.size());
            noMore = tickets.size() < 20;
            page++;
        }
    }

    @Override
    public void onTicketInput(String oid) {
        payPresenter.verifyTicket(userSession.getUserId(), oid);
        this.ticketId = oid;
    }

    @Override
    protected void initViews() {
        payPresenter.loadPayLevels();

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The FID path skips the level and the pay way and sends inputOil with the stored
                // ticketId.
                if ("FID".equals(discountMoney)) {
                    payPresenter.payWithFid(userSession.getUserId(), "14", inputOil, ticketId);
                } else {
                    // The adapter's selection is confirmed before the pay way is read: 0 is
                    // WeChat, 1 is Alipay, and any other value throws.
                    payLevelAdapter.confirmSelection();
                    int payWay = payLevelAdapter.getPayWay();

                    if (payWay == 0) {
                        // The WeChat API and the result receiver are created only on the first
                        // WeChat payment; onDestroy unregisters them only if they exist.
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(BaseAppLike.getAppContext(), "YOUR_WX_APP_ID");
                            wxApi.registerApp("YOUR_WX_APP_ID");//registe to wx
                            wxPayReceiver = new WXPayReceiver();
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("com.keke.wxpay");
                            registerReceiver(wxPayReceiver, filter);
                        }

                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtils.show(getString(R.string.label_not_install_wx));
                            return;
                        }

                        // selectedIndex must already point at a loaded level here. A payAmount
                        // that fails to parse shows a toast instead of sending a request.
                        try {
                            double payAmountDouble = Double.parseDouble(payAmount);
                            payPresenter.requestWxPay(userSession.getUserId(),
                                    payLevels.get(selectedIndex).getOID(),
                                    "01", payAmountDouble, ticketId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtils.show("错误的支付金额，请返回重试");
                        }
                    } else if (payWay == 1) {
                        //调用支付宝支付
                        try {
                            double payAmountDouble = Double.parseDouble(payAmount);
                            payPresenter.requestAliPay(userSession.getUserId(),
                                    payLevels.get(selectedIndex).getOID(),
                                    "01", payAmountDouble, ticketId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtils.show("错误的支付金额，请返回重试");
                        }
                    } else {
                        throw new IllegalArgumentException("wrong way to pay.");
                    }
                }

            }
        });

        // Subscribed under simpleClassName and removed with the same key in onDestroy. Any
        // PayLevel event reloads the first ticket page for the selected level and shows the sheet,
        // which is created once and reused.
        EventBus.subscribe(simpleClassName, PayLevelBean.PayLevel.class, new EventBus.EventSubscriber<PayLevelBean.PayLevel>() {
            @Override
            public void onEvent(PayLevelBean.PayLevel level) {
                Log.d("RxBusHelper", "onEvent");
                page = 0;
                payPresenter.loadTickets(userSession.getUserId(), payLevels.get(selectedIndex).getOID(), page * 20, 20);
                if (ticketSheet == null) {
                    ticketSheet = BottomSheet.create(OilPayActivity.this);
                    ticketSheet.setAdapter(ticketAdapter);
                    ticketSheet.setLayoutManager(linearLayoutManager);
                }
                ticketSheet.show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initData() {
        setTitle("加油站");
        payLevels = new ArrayList<>();
        payPresenter = new PayPresenterImpl(this);
        userSession = UserManager.getInstance();

        gridLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager = new LinearLayoutManager(this);

        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Span sizes come from the adapter, so each item can take one or both of the two columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return payLevelAdapter.getSpanSize(i);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        payLevelAdapter = new PayLevelAdapter(gridLayoutManager, payLevels, this);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        mRecyclerView.setAdapter(payLevelAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A single non-cancelable loading dialog, reused by showLoading and hideLoading.
        loadingDialog = new AlertDialog.Builder(this, R.style.Custom_Dialog_Loading)
                .setView(R.layout.view_loading)
                .setCancelable(false)
                .create();

        String payAgreement = getString(R.string.text_pay_agreement);
        SpannableString spannableString = new SpannableString(payAgreement);
        // Both spans run from index 15 to the end of text_pay_agreement; a text shorter than 15
        // characters would make setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 15, payAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(OilPayActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://agreement.example/pay.html");
                intent.putExtra("title", "用户支付协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 15, payAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pay_agreement.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_pay_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        tickets = new ArrayList<>();
        // Picking a ticket applies it to the selected level, in the same way as the amount-coupon
        // branch of onPayLevelSelected but using the ticket's own values. For example, price 50,
        // discount 10 and floor 30 gives 40.00.
        ticketAdapter = new TicketSelectAdapter(tickets, new BottomSheetListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserCardBean.Ticket ticket = tickets.get(position);
                PayLevelBean.PayLevel payLevel = payLevels.get(selectedIndex);
                ticketId = ticket.getTicketId();
                discountMoney = String.valueOf(ticket.getDiscountMoney());
                floorMoney = ticket.getFloorMoney();
                payLevelAdapter.showTicketDiscount(String.valueOf(ticket.getDiscountMoney()),
                        String.valueOf(ticket.getFloorMoney()));

                double presentPrice = payLevel.getPresentPrice();
                DecimalFormat format = new DecimalFormat("0.00");
                payAmount = format.format(presentPrice);
                if (presentPrice >= ticket.getFloorMoney()) {
                    double afterDiscountPrice = payLevel.getPresentPrice() - ticket.getDiscountMoney();
                    payAmount = format.format(afterDiscountPrice < 0.01 ? 0.01 : afterDiscountPrice);
                    tv_pay.setText(getString(R.string.go_to_pay_default,
                            payAmount, (int) payLevel.getPresentOil()));
                } else {
                    tv_pay.setText(getString(R.string.go_to_pay_default, payAmount, (int) payLevel.getPresentOil()));
                }

                // The sheet exists here, because its items can only be clicked once it has been
                // shown.
                ticketSheet.dismiss();
            }
        });
    }

    /**
     * Reads the WeChat result from the broadcast, defaulting to -1 when the extra is missing. Only
     * 0 sets paySuccess; -2 and -3 have their own messages, and every other code, including -1,
     * falls to the generic error.
     */
    public class WXPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int errorCode = intent.getIntExtra("weixin_pay_code", -1);
            switch (errorCode) {
                case 0:
                    ToastUtils.show(getString(R.string.label_pay_success));
                    paySuccess = true;
                    break;
                default:
                    ToastUtils.show(getString(R.string.label_pay_error));
                    break;
                case -2:
                    ToastUtils.show(getString(R.string.label_pay_cancel));
                    break;
                case -3:
                    ToastUtils.show(getString(R.string.label_pay_fail));
                    break;
            }
        }
    }

    @Override
    public void showLoading() {

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public void hideLoading() {
        // Example: a request that finishes 120 ms after showLoading posts message 0 to hide the
        // dialog 380 ms later.
        hideLoadingDelayed(500);
    }

    @Override
    protected void onDestroy() {
        if (countAnimator != null && countAnimator.isRunning()) countAnimator.cancel();
        payPresenter.detach();
        EventBusHolder.getInstance().unsubscribe(simpleClassName);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        if (wxApi != null) wxApi.unregisterApp();
        if (uiHandler != null) {
            uiHandler.removeMessages(10203);
            uiHandler.removeMessages(1000);
            uiHandler.removeMessages(0);
        }
        super.onDestroy();
    }

    private void hideLoadingDelayed(int delay) {
        if (loadingDialog != null) {
            if (delay == 0) {
                loadingDialog.hide();
            } else {
                long runningTime = System.currentTimeMillis() - startTime;
                if (runningTime < delay) {
                    uiHandler.sendEmptyMessageDelayed(0, 500 - runningTime);
                } else {
                    loadingDialog.hide();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paySuccess) {
            uiHandler.sendEmptyMessageDelayed(1000, 400);
        }
    }
}
