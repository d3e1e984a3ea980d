/*
 * Shows an event's web page in a WebView built in code, with a native bottom bar for the applied
 * and maximum head counts. The toolbar menu shares the page link to a WeChat chat, the WeChat
 * timeline, QQ or QZone. initData reads the link and event from the intent, sets up the WebView
 * and sharing clients, and wires the sign-up button. Tapping sign-up starts EventApplyActivity for
 * a result with request code 200. onActivityResult then adds the returned head count to
 * signedCount, and signedCount against maxSignCount decides whether more sign-ups are offered.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.session.AppConstants;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetHelper;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class EventDetailActivity extends BaseActivity {


    @BindView(R.id.appBarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.fl_webview)
    FrameLayout fl_webview;
    @BindView(R.id.tv_sign_num)
    TextView tv_sign_num;
    @BindView(R.id.tv_max_sign_num)
    TextView tv_max_sign_num;
    @BindView(R.id.tv_sign_up)
    TextView tv_sign_up;
    @BindView(R.id.ll_bottomView)
    LinearLayout ll_bottomView;

    private WebView webView;
    private IWXAPI wxApi;
    //腾讯分享
    private Tencent tencent;

    private ShareListener shareListener;
    /**
     * signedCount starts from the event's applied count and grows with each sign-up returned;
     * maxSignCount is the event's join limit.
     */
    private int signedCount, maxSignCount;
    /**
     * The page URL from the "actLink" extra, used both to load the WebView and as the link in
     * every share.
     */
    private String actLink;
    private EventListBean.Event eventResult;

    private void shareToWeChat(boolean circle) {
        if (wxApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = actLink;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getString(R.string.label_garreria_event);
            msg.description = getString(R.string.label_garreria_event_hint);
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp gives each request its own transaction string.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // When circle is true the page is posted to the timeline; when it is false it is sent
            // to a chat session.
            req.scene = circle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast(getString(R.string.label_not_install_wx));
        }

    }

    private void shareToQq() {
        final Bundle params = new Bundle();
        params.putString("targetUrl", actLink);
        params.putString("title", getString(R.string.label_garreria_event));// 标题
        params.putString("imageUrl", "http://www.eventapp.example/activity/images/logo.png");
        params.putString("summary", getString(R.string.label_garreria_event_hint));
        params.putString("appName", getString(R.string.app_name));
        params.putString("share_qq_ext_str", getString(R.string.app_name) + "YOUR_QQ_APP_ID");
        // Results come back through shareListener, which depends on onActivityResult passing the
        // result on to tencent.
        tencent.shareToQQ(this, params, shareListener);
    }


    private void shareToQZone() {
        final Bundle params = new Bundle();
        params.putString("targetUrl", actLink);
        params.putString("title", getString(R.string.label_garreria_event));// 标题
        params.putString("imageUrl", "http://www.eventapp.example/activity/images/logo.png");
        params.putString("summary", getString(R.string.label_garreria_event_hint));
        params.putString("appName", getString(R.string.app_name));
        params.putString("share_qq_ext_str", getString(R.string.app_name) + "YOUR_QQ_APP_ID");
        // Apart from cflag set to 1, this builds the same bundle as shareToQq and goes through the
        // same shareToQQ call.
        params.putInt("cflag", 1);
        tencent.shareToQQ(this, params, shareListener);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_event_detail);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {
        // The event object is read here from the "result" extra, while EventApplyActivity expects
        // it under "eventResult".
        actLink = getIntent().getStringExtra("actLink");
        eventResult = (EventListBean.Event) getIntent().getSerializableExtra("result");
        setTitle(R.string.label_event_detail);
        // 加载活动页面
        webView = new WebView(this);
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown again as soon as a new load reports less, so
                // it reappears for later navigations.
                if (mProgressBar != null) {
                    if (newProgress >= 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
        //跳转监听
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //js 隐藏报名栏
                webView.loadUrl("javascript:var result = document.getElementsByClassName('bottom')[0].style.visibility='hidden';");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView rather than in another app, which builds
                // the history that onBackPressed steps back through.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setDownloadListener(new ExternalDownloadListener());
        webView.loadUrl(actLink);
        //名额处理
        if (eventResult != null) {
            //已报名数&和最大人数
            tv_sign_num.setText(eventResult.getAppliedCnt() + "");
            tv_max_sign_num.setText(eventResult.getJoinCntLimit() + "");
            // An actStatus of 0 hides the whole bottom bar, so no sign-up is offered.
            if (eventResult.getActStatus() == 0)
                ll_bottomView.setVisibility(View.GONE);
            signedCount = eventResult.getAppliedCnt();
            maxSignCount = eventResult.getJoinCntLimit();
            // Example: with a limit of 50 and 50 applied, the full label shows at once; with 48
            // applied the button stays active.
            if (signedCount >= maxSignCount) {
                tv_sign_up.setText("名额已满");
            }
            tv_sign_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (signedCount >= maxSignCount) {
                        ToastUtils.showToast("名额已满");
                    } else {
                        // Writing the current signedCount back means EventApplyActivity computes
                        // its remaining places from a count that includes sign-ups made earlier on
                        // this screen; for example, 50 − (48 + 2) = 0.
                        eventResult.setAppliedCnt(signedCount);
                        Intent intent = new Intent(EventDetailActivity.this, EventApplyActivity.class);
                        intent.putExtra("eventResult", eventResult);
                        startActivityForResult(intent, 200);
                    }
                }
            });
        } else {
            // Without the event object the bottom bar keeps its layout defaults and gets no click
            // handler; only this toast is shown.
            ToastUtils.showToast("加载出错，请返回重试...");
        }
        //初始化分享配置
        fl_webview.addView(webView);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        shareListener = new ShareListener();

    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_event_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tencent != null) {
            // Passing the result on to the QQ SDK is what lets its share results reach
            // shareListener.
            tencent.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                //报名,支付完成
                signedCount += data.getIntExtra("num", 0);
                if (signedCount >= maxSignCount) {
                    tv_sign_up.setText("名额已满");
                }
                tv_sign_num.setText(signedCount + "");
            } else {
                //未报名成功,支付,不处理
                ToastUtils.showToast("未报名成功");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and leaves the screen only when there
        // is nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before it is destroyed.
        fl_webview.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_action_share:
                // The share icon is animated only when it is an Animatable and the device runs
                // Lollipop or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && item
                        .getIcon() instanceof Animatable) {
                    ((Animatable) item.getIcon()).start();
                }
                BottomSheetHelper.show(this, AppConstants.shareItems, new BottomSheetListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions 0 to 3 map to chat, timeline, QQ and QZone, so they must
                        // follow the order of AppConstants.shareItems.
                        switch (position) {
                            case 0:
                                shareToWeChat(false);
                                break;
                            case 1:
                                shareToWeChat(true);
                                break;
                            case 2:
                                shareToQq();
                                break;
                            case 3:
                                shareToQZone();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in the WebView; the URL goes to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    private class ShareListener implements IUiListener {


        @Override
        public void onCancel() {
            ToastUtils.showToast("取消分享");
        }

        @Override
        public void onComplete(Object response) {
            // A null response or an empty JSON object counts as a failure; any other response is
            // shown in the success toast.
            if (null == response) {
                ToastUtils.showToast("分享失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                ToastUtils.showToast("分享失败");
                return;
            }
            ToastUtils.showToast("分享成功" + response.toString());
        }


        @Override
        public void onError(UiError uiError) {

        }

    }
}
