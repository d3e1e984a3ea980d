/*
 * Hosts a pager of four SubjectWorkFragment pages and fills them with homework status from a
 * status presenter, then shows each subject's status on its page. It also shows a scrolling notice
 * strip whose items route to other screens, and a quick-pay button that starts a WeChat payment
 * through a pay presenter. Presenters are created in initData and detached in onDestroy. A
 * CheckStatusEvent subscription and each onResume trigger a status reload. The IS_MESSAGE_REFRESH
 * preference decides whether a resume also refreshes notices and pay state. WeChat payment results
 * come back as broadcasts to an inner receiver, which is registered the first time a payment is
 * started.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.HomeworkStatusContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.HomeworkStatusPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.AdvertiseRouter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.listener.ItemClickListener;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.CheckStatusEvent;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.GoodsListActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.HelpActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.HotsEventActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCreditActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyOilActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.OilPayActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.WebViewActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.HomeworkAdapter;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheet;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetPayView;
import com.garreria.kerkrstudent.kerkrstudent.widget.NoticeView.NoticeView;
import com.rd.PageIndicatorView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Acts as the view for both presenters, so most callbacks of the two contracts arrive here, and
 * those this screen does not use have empty bodies.
 */
public class HomeworkFragment extends BaseFragment implements PayContract.PayView, HomeworkStatusContract.HomeworkStatusView {


    /**
     * Holds the inflated layout returned from createView.
     */
    private View rootView;
    private UserManager userManager;

    /**
     * Attaches an empty argument bundle, so this fragment reads no arguments.
     */
    public static HomeworkFragment newInstance() {
        Bundle args = new Bundle();
        HomeworkFragment fragment = new HomeworkFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Bound views must stay non-private because HomeworkFragment_ViewBinding assigns them
     * directly; they are null again after unbind.
     */
    @BindView(R.id.vp_homework)
    ViewPager mHomeViewPager;
    @BindView(R.id.pageIndicator)
    PageIndicatorView mIndicatorView;

    private HomeworkAdapter pagerAdapter;
    /**
     * Page order is math, english, chinese, article; createView's restore branch reads child
     * fragments by index in exactly this order, so the two lists must change together.
     */
    private List<SubjectWorkFragment> subjectFragments;
    private SubjectWorkFragment mathFragment;
    private SubjectWorkFragment chineseFragment;
    private SubjectWorkFragment englishFragment;
    private SubjectWorkFragment articleFragment;


    /**
     * On a fresh start the four pages are created here. After a state restore the existing child
     * fragments are reused instead, so new copies are not stacked on top of the restored ones.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {

            // Each page gets a different integer argument; the pages are created in a different
            // order from the pager order, which does not matter because pager order is fixed in
            // initData.
            englishFragment = SubjectWorkFragment.newInstance(3);
            mathFragment = SubjectWorkFragment.newInstance(2);
            chineseFragment = SubjectWorkFragment.newInstance(1);
            articleFragment = SubjectWorkFragment.newInstance(4);
        } else {
            // restored child fragments come back in pager order
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // Index 0 to 3 must line up with the add order in initData; a mismatch would give a
            // page the wrong subject's updates or a ClassCastException.
            mathFragment = (SubjectWorkFragment) fragments.get(0);
            englishFragment = (SubjectWorkFragment) fragments.get(1);
            chineseFragment = (SubjectWorkFragment) fragments.get(2);
            articleFragment = (SubjectWorkFragment) fragments.get(3);
        }
        rootView = inflater.inflate(R.layout.fragment_homework, container, false);
        return rootView;
    }

    /**
     * Relies on createView having set the four subject fields; the presenters made here are the
     * ones detached in onDestroy.
     */
    @Override
    protected void initData(boolean firstTime) {

        statusPresenter = new HomeworkStatusPresenterImpl(this);
        payPresenter = new PayPresenterImpl(this);
        userManager = UserManager.getInstance();
        subjectFragments = new ArrayList<>();
        subjectFragments.add(mathFragment);
        subjectFragments.add(englishFragment);
        subjectFragments.add(chineseFragment);
        subjectFragments.add(articleFragment);
        pagerAdapter = new HomeworkAdapter(getChildFragmentManager(), subjectFragments);
        mHomeViewPager.setAdapter(pagerAdapter);
        // With a limit of 3 and four pages, every page stays alive off screen, so
        // showHomeworkStatus and onStop can safely call into all four.
        mHomeViewPager.setOffscreenPageLimit(3);
        // Must run after setAdapter so the indicator knows the page count, which is four.
        mIndicatorView.setViewPager(mHomeViewPager);
    }


    @Override
    public void onLoadData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @BindView(R.id.tv_help)
    TextView tv_help;

    /**
     * The subscription is keyed by tag and is released in onDestroy through EventBusHolder.
     */
    @Override
    protected void bindEvents() {
        tv_help.setOnClickListener(v -> startActivity(new Intent(getActivity(), HelpActivity.class)));
        EventBus.subscribe(tag, CheckStatusEvent.class, new EventBus.EventSubscriber<CheckStatusEvent>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onEvent(CheckStatusEvent event) {
                // Any CheckStatusEvent reloads the status for the current user, which later
                // arrives in showHomeworkStatus.
                statusPresenter.loadStatus(userManager.getUserId());
            }
        });
    }

    /**
     * The pay dialog is built non-cancelable, so it is dismissed here on any error; otherwise it
     * would stay on screen.
     */
    @Override
    public void showError(int code, String msg) {
        if (payDialog != null) payDialog.dismiss();
        ToastUtils.show(msg);
    }

    @Override
    public void onPictureUploadSuccess(PictureUploadSucBean pictureUploadSucBean) {
    }


    /**
     * Stores the remaining oil value for other screens, then updates each subject only when its
     * status string is non-empty. A null or empty status leaves that page as it was. The same
     * remaining oil value goes to every page.
     */
    @Override
    public void showHomeworkStatus(HomeworkStatusBean homeworkStatusBean) {
        SpUtils.put("my_remain_oil", homeworkStatusBean.getRemainOil());
        if (!TextUtils.isEmpty(homeworkStatusBean.getStatusEnglish())) {
            englishFragment.updateStatus(homeworkStatusBean.getStatusEnglish(), homeworkStatusBean.getRemainEnglish(), homeworkStatusBean.getRemainOil());
        }
        if (!TextUtils.isEmpty(homeworkStatusBean.getStatusMath())) {
            mathFragment.updateStatus(homeworkStatusBean.getStatusMath(), homeworkStatusBean.getRemainMath(), homeworkStatusBean.getRemainOil());
        }
        if (!TextUtils.isEmpty(homeworkStatusBean.getStatusChinese())) {
            chineseFragment.updateStatus(homeworkStatusBean.getStatusChinese(), homeworkStatusBean.getRemainChinese(), homeworkStatusBean.getRemainOil());
        }
        if (!TextUtils.isEmpty(homeworkStatusBean.getStatusArticle())) {
            articleFragment.updateStatus(homeworkStatusBean.getStatusArticle(), homeworkStatusBean.getRemainArticle(), homeworkStatusBean.getRemainOil());
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onTicketsLoaded(List<UserCardBean.Ticket> tickets) {
    }

    /**
     * Detaches the presenters and drops the event subscription before super. It sets
     * IS_MESSAGE_REFRESH to true so the next fragment to resume reloads notices and pay state.
     */
    @Override
    public void onDestroy() {
        statusPresenter.detach();
        payPresenter.detach();
        EventBusHolder.getInstance().unsubscribe(tag);
        SpUtils.put("IS_MESSAGE_REFRESH", true);
        // The receiver exists only after a payment was started, and it is nulled after
        // unregistering so it is never unregistered twice.
        if (wxPayReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(wxPayReceiver);
            wxPayReceiver = null;
        }
        super.onDestroy();
    }

    @BindView(R.id.iv_fast_pay)
    ImageView iv_fast_pay;
    /**
     * Created in initData and used across callbacks; they stay null until initData runs.
     */
    private HomeworkStatusContract.HomeworkStatusPresenter statusPresenter;
    private PayContract.PayPresenter payPresenter;
    /**
     * Built once on the first payment and then reused; it is dismissed on errors, on receiver
     * results and when WeChat is missing.
     */
    private MaterialDialog payDialog;

    /**
     * Created lazily in the pay handler together with wxPayReceiver. The order request that leads
     * here is issued only after that setup, so it is non-null whenever a payment was started from
     * this screen.
     */
    private IWXAPI wxApi;

    @Override
    public void onAliPay(AliPayBean aliPayBean) {
    }

    @Override
    public void onFidPaySuccess(FidPayBean fidPayBean) {
    }

    @Override
    public void onMyOilLoaded(MyOilBean myOilBean) {
    }

    @Override
    public void onPayLevelLoaded(PayLevelBean payLevelBean) {
    }

    @Override
    public void onPayRecordsLoaded(PayRecordBean payRecordBean) {
    }

    @Override
    public void onPictureResult(PictureResultBean pictureResultBean) {
    }


    /**
     * Copies the server's prepay order fields one to one into a PayReq and hands it to the WeChat
     * API. The outcome returns later as a broadcast to WXPayReceiver, not as a return value.
     */
    @Override
    public void onWxPayOrder(WXPayBean wxPayBean) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();
        wxApi.sendReq(request);
    }

    @Override
    public void onReUploadWork(ReUploadWorkBean reUploadWorkBean) {
    }

    @Override
    public void onReUploadWorkSuccess(ReUploadWorkSucBean reUploadWorkSucBean) {
    }

    @Override
    public void onVerifySale(VerifySaleBean verifySaleBean) {
    }


    /**
     * Only shows a fixed toast; nothing on screen is refreshed.
     */
    @Override
    public void onObtainSuccess(BaseResp baseResp) {
        ToastUtils.show("领取成功");
    }

    /**
     * Registered for the action com.keke.wxpay the first time a payment starts; unregistered in
     * onDestroy.
     */
    private WXPayReceiver wxPayReceiver;

    /**
     * Dismisses the pay dialog, then maps the weixin_pay_code extra to a message. For example, 0
     * hides the quick-pay button and shows success, -2 shows cancel and -3 shows fail. A missing
     * extra defaults to -1 and, like any other code, falls into the default error branch. The
     * position of default among the cases does not affect matching.
     */
    public class WXPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (payDialog != null) {
                payDialog.dismiss();
            }
            int payCode = intent.getIntExtra("weixin_pay_code", -1);
            switch (payCode) {
                case 0:
                    iv_fast_pay.setVisibility(View.GONE);
                    ToastUtils.show(getString(R.string.label_pay_success));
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

    @BindView(R.id.noticeView)
    NoticeView noticeView;

    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;

    /**
     * Keeps the notice animation running only while this fragment is visible, for example when
     * switching tabs with show or hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            noticeView.start();
            Log.d(tag, "onHiddenChanged:  noticeView.start();");
        } else {
            noticeView.stop();
            Log.d(tag, "onHiddenChanged:  noticeView.stop();");
        }
    }

    /**
     * The null check covers the case where views are already unbound when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (noticeView != null) {
            noticeView.stop();
        }

    }

    /**
     * Status is reloaded on every resume. Notices and pay state reload only while
     * IS_MESSAGE_REFRESH is true, which is also the default when unset. For example, the first
     * resume refreshes, showNotices then stores false, and later resumes skip the refresh until
     * onDestroy stores true again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (noticeView != null) {
            // start is called again only when isRunning reports true.
            if (noticeView.isRunning()) {
                noticeView.start();
            }
        }
        statusPresenter.loadStatus(userManager.getUserId());
        boolean refresh = SpUtils.get("IS_MESSAGE_REFRESH", true);
        if (refresh) {
            statusPresenter.refresh();
            payPresenter.loadPayState(userManager.getUserId());
        }
    }


    /**
     * Code 1000 fills and shows the notice strip, code 1001 hides it, and any other code leaves it
     * unchanged. In every case the refresh flag is cleared, so a failed notice load is not retried
     * on the next resume.
     */
    @Override
    public void showNotices(NoticeBean noticeBean) {
        if (noticeBean.getCode() == 1000) {
            final List<NoticeBean.Notice> notices = noticeBean.getNotice();
            List<String> data = new ArrayList<>();
            // The text list keeps the same index as notices, which both listeners use to look up
            // the selected notice.
            for (NoticeBean.Notice notice : notices) {
                data.add(notice.getComment());
            }
            noticeView.setData(data);
            noticeView.setOnItemSelectedListener(new NoticeView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index, TextView textView) {
                    // Chooses the strip's logo from the notice category. Category 2 also varies by
                    // position: positions 0, 1 and 2 get their own icons, and position 3 or later
                    // gets the generic article icon. Unknown categories keep the previous logo.
                    int stair = notices.get(index).getMotion().getStair();
                    switch (stair) {
                        case 1:
                            noticeView.setLogo(R.drawable.ic_msg_notice);
                            break;
                        case 2:
                            switch (index) {
                                case 0:
                                    noticeView.setLogo(R.drawable.ic_msg_article1);
                                    break;
                                case 1:
                                    noticeView.setLogo(R.drawable.ic_msg_article2);
                                    break;
                                case 2:
                                    noticeView.setLogo(R.drawable.ic_msg_article3);
                                    break;
                                default:
                                    noticeView.setLogo(R.drawable.ic_msg_article);
                                    break;
                            }
                            break;
                        case 3:
                            noticeView.setLogo(R.drawable.ic_msg_event);
                            break;
                        case 4:
                            noticeView.setLogo(R.drawable.ic_msg_welfare);
                            break;
                    }
                }
            });
            // Routes a tap by notice category, and within a category by the secondary code; codes
            // not listed do nothing.
            noticeView.setOnItemClickListener(new NoticeView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, TextView textView) {

                    final NoticeBean.Notice notice = notices.get(index);
                    switch (notice.getMotion().getStair()) {
                        case 1:
                            viewKonfetti.build()
                                    .addColors(new int[]{Color.YELLOW, Color.GREEN, Color.MAGENTA})
                                    .setDirection(0.0, 359.0)
                                    .setSpeed(1f, 5f)
                                    .setFadeOutEnabled(true)
                                    .setTimeToLive(2000L)
                                    .addShapes(new Shape[]{Shape.RECT, Shape.CIRCLE})
                                    .addSizes(new Size[]{new Size(6, 5f)})
                                    .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                                    .stream(400, 1500L);

                            // Hands the notice to AdvertiseRouter; the listener maps secondary
                            // codes 1001 to 1006 to oil, oil pay, credit, goods, web page or a
                            // ticket load.
                            AdvertiseRouter.route(getActivity(), notice, new ItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    switch (notice.getMotion().getSecondary()) {
                                        case 1001:
                                            startActivity(new Intent(getContext(), MyOilActivity.class));
                                            break;
                                        case 1002:
                                            startActivity(new Intent(getContext(), OilPayActivity.class));
                                            break;
                                        case 1003:
                                            startActivity(new Intent(getContext(), MyCreditActivity.class));
                                            break;
                                        case 1004:
                                            Intent goodsIntent = new Intent(getContext(), GoodsListActivity.class);
                                            // Passes -1 as remain_credit.
                                            goodsIntent.putExtra("remain_credit", -1);
                                            startActivity(goodsIntent);
                                            break;
                                        case 1005:
                                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                                            intent.putExtra("title", "");
                                            intent.putExtra("url", notice.getUrl());
                                            intent.putExtra("enable_js", true);
                                            startActivity(intent);
                                            break;
                                        case 1006:  //卡券
                                            payPresenter.loadTickets(userManager.getUserId());
                                            break;
                                    }
                                }
                            });
                            break;
                        // Opens the notice URL in a JS-enabled web view titled with the notice
                        // text; secondary 2002 also sets advanced_web.
                        case 2:
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", notice.getComment());
                            intent.putExtra("enable_js", true);
                            intent.putExtra("advanced_web", notice.getMotion().getSecondary() == 2002);
                            if (notice.getMotion().getSecondary() == 2002) {
                                // Appends the current user id as a query parameter, for example a
                                // URL U becomes U?userId=42 for user 42.
                                intent.putExtra("url", notice.getUrl() + "?userId=" + UserManager.getInstance().getUserId());
                            } else {
                                intent.putExtra("url", notice.getUrl());
                            }
                            startActivity(intent);
                            break;
                        // Category 3 maps secondary codes 3001 to 3004 to the oil, oil pay, credit
                        // and cash gift screens.
                        case 3:
                            switch (notice.getMotion().getSecondary()) {
                                case 3001:
                                    startActivity(new Intent(getContext(), MyOilActivity.class));
                                    break;
                                case 3002:
                                    startActivity(new Intent(getContext(), OilPayActivity.class));
                                    break;
                                case 3003:
                                    startActivity(new Intent(getContext(), MyCreditActivity.class));
                                    break;
                                case 3004:
                                    startActivity(new Intent(getContext(), CashGiftActivity.class));
                                    break;
                            }
                            break;
                        case 4:
                            startActivity(new Intent(getActivity(), HotsEventActivity.class));
                            break;
                    }
                }
            });
            // Shown only after data and both listeners are set, so the first displayed item
            // already has handlers.
            noticeView.show(true);
        } else if (noticeBean.getCode() == 1001) {
            if (noticeView != null) {
                noticeView.hide();
            }
        }

        // Cleared after every notice response, whatever the code.
        SpUtils.put("IS_MESSAGE_REFRESH", false);

    }

    /**
     * Code 1000 shows a first-pay button that opens a pay sheet. Code 1001 with renew equal to 1
     * shows a continue button that opens OilPayActivity. Every other case hides the button.
     */
    @Override
    public void onNewUserLoaded(NewUserBean newUserBean) {
        if (newUserBean.getCode() == 1000) {
            iv_fast_pay.setVisibility(View.VISIBLE);
            iv_fast_pay.setImageResource(R.drawable.ic_pay_first);
            iv_fast_pay.setOnClickListener(v -> {
                // Disabled while the sheet is open so repeated taps do not stack sheets; it is
                // re-enabled in onDismiss or after the pay request is sent.
                iv_fast_pay.setEnabled(false);
                final BottomSheet dialog = BottomSheet.create(getContext(), newUserBean, new BottomSheetPayView.PayCallback() {
                    @Override
                    public void onDismiss() {
                        iv_fast_pay.setEnabled(true);
                    }

                    @Override
                    public void onPay(View view) {
                        // Built once and kept in a field, so later payments reuse the same
                        // non-cancelable progress dialog.
                        if (payDialog == null) {
                            payDialog = new MaterialDialog.Builder(getContext())
                                    .title("支付中")
                                    .content(R.string.please_wait)
                                    .progress(true, 0)
                                    .cancelable(false)
                                    .progressIndeterminateStyle(false)
                                    .build(); }
                        payDialog.show();
                        // The API and the result receiver share this one null check, so the
                        // receiver is registered only once per fragment, on the first payment.
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(BaseAppLike.getAppContext(), "YOUR_WECHAT_APP_ID");
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            wxPayReceiver = new WXPayReceiver();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.keke.wxpay");
                            getContext().registerReceiver(wxPayReceiver, intentFilter);
                        }
                        // Without the WeChat app installed no order is requested; the dialog
                        // closes and a message is shown.
                        if (!wxApi.isWXAppInstalled()) {
                            payDialog.dismiss();
                            ToastUtils.show(getString(R.string.label_not_install_wx));
                            return;
                        }
                        // Requests a WeChat order for the new-user offer's id and present price;
                        // the reply arrives in onWxPayOrder.
                        payPresenter.requestWxPay(userManager.getUserId(), newUserBean.getOID(), "01", newUserBean.getPresentPrice(), "");
                        iv_fast_pay.setEnabled(true);
                    }
                });
                dialog.show();
            });
        } else if (newUserBean.getCode() == 1001) {
            if (newUserBean.getRenew() == 1) {
                iv_fast_pay.setVisibility(View.VISIBLE);
                iv_fast_pay.setImageResource(R.drawable.ic_pay_contiue);
                iv_fast_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getContext(), OilPayActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                iv_fast_pay.setVisibility(View.GONE);
            }
        } else {
            iv_fast_pay.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the loading state on all four pages when the fragment stops, so none is left showing
     * a loading indicator.
     */
    @Override
    public void onStop() {
        super.onStop();
        for (SubjectWorkFragment fragment : subjectFragments) {
            fragment.setLoading(false);
        }
    }

}
