/*
 * Base for the app's screens. onCreate starts MyApplication if needed, registers the activity, and
 * installs a shared layout with a title bar and a content container; the overridden setContentView
 * inflates each subclass layout into that container. Each activity owns a Volley queue, and tagged
 * requests are remembered so onDestroy can cancel them before stopping the queue. The class also
 * wraps login and logout, a loading dialog, reply parsing, keyboard hiding on touch, and a
 * double-click guard run from onClick.
 */
package com.garreria.kerkrstudent.kerkrstudent.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.activity.LoginActivity;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.model.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.net.NetRequests;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.garreria.kerkrstudent.kerkrstudent.weight.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends InstrumentedActivity implements View.OnClickListener{
    /**
     * Three names for the one KeyValueStorage created in onCreate.
     */
    public KeyValueStorage keyValueStorage, prefs, preferences;
    /** The last reply read by parseResult; both names are read by subclasses. */
    public JSONObject jsonData, jsonObjectData;
    private TextView backButton,rightTitle,titleLabel;
    private CheckBox cbShow;//是否显示密码
    private UserAccount userAccount;
    private RelativeLayout titleBar;
    private LinearLayout rootContainer,rootLayout;
    private LoadingDialog loadingDialog;
    // requestQueue useed to send http request,
    private RequestQueue requestQueue;
    private ArrayList<String> requestTags;
    /**
     * Given to NetRequests for tagged requests; its callback is bound to this activity.
     */
    private Handler messageHandler = new Handler(new ActivityHandlerCallback(this));

    private long lastClickTime;
    /**
     * -1 means no click has been tracked yet.
     */
    private int lastClickedId = -1;
    private View guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede addActivity, which calls MyApplication.getInstance.
        MyApplication.start(getApplication());
        addActivity(this);
        // Android requires requestWindowFeature before any content is set, so it runs before the
        // base layout is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calls super's setContentView because this class's own override inflates into
        // root_container. A subclass calling setContentView after super.onCreate gets its layout
        // placed inside that container.
        super.setContentView(R.layout.activity_base_layout);
        getWindow().setBackgroundDrawable(null);

        if (null == requestQueue) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // A fresh tag list is made on each onCreate.
        requestTags = new ArrayList<String>();

        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        rootContainer = (LinearLayout) findViewById(R.id.root_container);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        backButton = (TextView) titleBar.findViewById(R.id.title_back);
        rightTitle = (TextView)  titleBar.findViewById(R.id.title_right);
        titleLabel = (TextView)  titleBar.findViewById(R.id.title_label);
        guideView = findViewById(R.id.iv_guide);
        cbShow = (CheckBox)titleBar.findViewById(R.id.cb_show);
        userAccount = UserAccount.getInstance(this);
        keyValueStorage = prefs = preferences = new KeyValueStorage(this);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible){
            guideView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        }else {
            guideView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void addActivity(Activity activity){
        MyApplication.getInstance().addActivity(activity);
    }

    protected void hideBackButton() {
        if (null != backButton) {
            backButton.setVisibility(View.GONE);
        }
    }

    protected void showBackButton() {
        if (null != backButton) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    protected void showTitleBar() {

        if (null != titleBar) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTitleBar() {
        if (null != titleBar) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String title) {
        if (null != titleLabel) {
            titleLabel.setText(title);
            titleLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (null != titleLabel) {
            titleLabel.setText(titleId);
            titleLabel.setVisibility(View.VISIBLE);
        }

    }

    protected TextView getRightTitle() {
        return rightTitle;
    }
    /**
     * Getting the checkbox also makes it visible.
     */
    protected CheckBox getCheckBox(){
        cbShow.setVisibility(View.VISIBLE);
        return  cbShow;
    }

    private void setBackText(String title) {
        if (null != backButton) {
            backButton.setText(title);
        }
    }

    protected void setBackText(int titleId) {
        if (null != backButton) {
            backButton.setText(titleId);
        }
    }
    public boolean isUserLogin() {
        return userAccount.isLogin();
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    /**
     * Writes 2 to IS_FIRST_SETUP before saving the account. logout writes 1 before clearing it.
     */
    public void login(UserInfoBean model) {
        keyValueStorage.setInt(PrefKeys.IS_FIRST_SETUP, 2);
        userAccount.saveUserInfo(model);
    }

    public void logout() {
        keyValueStorage.setInt(PrefKeys.IS_FIRST_SETUP, 1);
        userAccount.clearUserInfo();
    }

    @Override
    public void setContentView(int layoutResId) {
        // The inflated layout gets full width and height and is appended to the container. Calling
        // this twice stacks two layouts.
        rootContainer = (LinearLayout) findViewById(R.id.root_container);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutResId, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        rootContainer.addView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Logs an event named "BaseActivity" on every resume of any subclass.
        MobclickAgent.onEvent(this, "BaseActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tagged requests are cancelled here; requests from the untagged sendRequest are not
        // in requestTags. Stopping the queue then halts its dispatchers.
        cancelAllRequests();
        if (null != requestQueue) {
            requestQueue.stop();
        }
        MyApplication.getInstance().removeActivity(this);
    }

    protected void cancelRequests(Object tag) {
        if (null != requestQueue) {
            requestQueue.cancelAll(tag);
        }
    }

    protected void cancelAllRequests() {
        if (null != requestTags) {
            for (String tag : requestTags) {
                cancelRequests(tag);
            }
        }
    }

    protected <T> void addToQueue(Request<T> request) {
        requestQueue.add(request);
    }

    protected <T> void addToQueue(Request<T> request, String tag) {
        request.setTag(tag);
        addToQueue(request);
        // Tags are appended on every call, including repeats. A repeated tag is just cancelled
        // again in cancelAllRequests.
        requestTags.add(tag);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, a touch that reaches the activity hides the keyboard. The return
        // value is that of hideSoftInputFromWindow, not of super.
        if (getCurrentFocus() != null) { // 点击空白位置，隐藏键盘
            InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            return im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    // Subclasses override the hooks under one of two sets of names; onCreate of each calls its own.
    public void initView() {}

    public void initData() {}

    public void initListener() {}

    public void initViews() {}

    public void initListeners() {}

    public void findViews() {}

    public void setListeners() {}

    public void setupListeners() {}

    /** Screens that draw their own header full screen hide the shared title bar. */
    protected void initWindow() {
        hideTitleBar();
    }

    protected void initBaseViews() {
        hideTitleBar();
    }

    protected TextView getTitleRight() {
        rightTitle.setVisibility(View.VISIBLE);
        return rightTitle;
    }

    public boolean isLogin() {
        return isUserLogin();
    }

    public UserAccount getUserBean() {
        return userAccount;
    }

    public UserAccount getCurrentUser() {
        return userAccount;
    }

    /** A screen that needs the account sends a signed-out user to log in. */
    protected boolean checkAccount() {
        // LoginActivity is only started here. The login state is read again afterwards and is
        // normally still false, so callers should stop on false.
        if (!isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        return isUserLogin();
    }

    protected CheckBox findShowCheckBox() {
        return getCheckBox();
    }

    /**
     * Same as sendRequest with the same arguments.
     */
    public void request(String url, HashMap<String, String> map, Handler handler, int netRequestCode, boolean isShowDialog, String tag) {
        sendRequest(url, map, handler, netRequestCode, isShowDialog, tag);
    }

    /**
     * Keeps the reply in jsonData and tells whether the server answered 1000; otherwise its
     * message is shown, and so is a success message when showSuccess is set.
     */
    protected boolean parseResult(Message msg, String result, boolean showSuccess) {
        try {
            // Invalid JSON returns false with no toast and leaves the previous reply in jsonData.
            jsonData = jsonObjectData = new JSONObject(result);
        } catch (JSONException e) {
            return false;
        }
        // A reply with no code reads as 0 and counts as failure, so its message is shown.
        boolean success = jsonData.optInt("code") == 1000;
        if (!success || showSuccess) {
            StrUtil.showToast(jsonData.optString("message"));
        }
        return success;
    }

    /*************************************************网络请求******************************************************/
    public void sendRequest(String url, HashMap<String, String> map, Handler handler, int netRequestCode, boolean isShowDialog, String tag) {
        // The request is tagged so onDestroy cancels it. Volley's start stops any running
        // dispatchers and starts new ones.
        addToQueue(NetRequests.createRequest(url, map, handler, netRequestCode, isShowDialog, tag, messageHandler), tag);
        requestQueue.start();
    }
    public void sendRequest(String url, Handler handler, int netRequestCode) {
        // This request has no tag, so cancelAllRequests does not reach it.
        addToQueue(NetRequests.createRequest(url,  handler, netRequestCode));
        requestQueue.start();
    }

    /**
     * One dialog is reused. Each call makes it cancelable, runs init, and shows it only if it is
     * not already showing and the activity is not finishing.
     */
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);
        loadingDialog.init();
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }
    public void hideLoading(){
        // Does nothing unless the dialog is showing; it is dismissed, then its animation stopped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.stopAnimation();
        }
    }

    /****点击事件******/
    @Override
    public void onClick(View view) {
        // The guard runs before the switch and may change the view's id, which the switch then
        // reads.
        avoidDouleClick(view);
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Only the id of the first clicked view is tracked. A click on it within 500 ms of
     * lastClickTime sets its id to 0; a later one resets the time. The next click on that view
     * finds id 0, restores the id and resets the time.
     */
    public void avoidDouleClick(View view) {
        if (lastClickedId == -1) {
            lastClickTime = SystemClock.elapsedRealtime();
            lastClickedId = view.getId();
        } else {
            if (view.getId() == lastClickedId) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    // onClick's switch sees the new id: a second back tap 300 ms after the first
                    // finds id 0, so finish is not called again.
                    view.setId(0);
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            } else {
                if (view.getId() == 0) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    view.setId(lastClickedId);
                }
            }
        }
    }
}
