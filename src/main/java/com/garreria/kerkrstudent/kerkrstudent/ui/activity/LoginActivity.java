/*
 * Drives the login screen through three routes: phone and password, QQ through the Tencent SDK,
 * and WeChat through the WeChat SDK. Phone login is checked locally and sent through
 * loginPresenter. The QQ route goes in two stages, AuthListener and then UserInfoListener, and
 * ends in thirdPartyPresenter. The QQ stages share state through SpUtils keys (user_third_part_id,
 * _name, _avatar, app_device_id), and those keys are read again when registration is needed. A
 * user-info callback with code 1000 saves the user, posts LoginSuccessEvent and replaces the task
 * with MainActivity. Code 1001 registers the third-party identity instead.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract.ContractPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract.ContractView;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ThirdPartyLogin.ThirdPartyLoginPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ThirdPartyLogin.ThirdPartyLoginView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.ThirdPartyLoginPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.common.util.EncryptUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.PhoneUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.LocationBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXUserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.LoginSuccessEvent;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyEditText;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both contract views so that loginPresenter and thirdPartyPresenter can call back into
 * the same screen; the callbacks left empty are not used by login.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ThirdPartyLoginView, ContractView {

    /**
     * Stays null until the first QQ click creates it, and is then reused; onDestroy releases it
     * only when it exists.
     */
    private Tencent tencent;
    private ContractPresenter loginPresenter;
    /**
     * Created lazily by the QQ or WeChat click and shared by third-party login, registration and
     * the WeChat resume path.
     */
    private ThirdPartyLoginPresenter thirdPartyPresenter;
    /**
     * Set only by saveQqToken after a complete token set arrives, and read by fetchQqUserInfo.
     */
    private UserInfo qqUserInfo = null;
    /**
     * Kept as a field because onActivityResult must hand the SDK result to the same listener that
     * tencent.login received; a new one is made on every QQ click.
     */
    private AuthListener authListener;
    private UserManager userManager;

    @BindView(R.id.til_phone)
    TextInputLayout til_phone;
    @BindView(R.id.til_password)
    TextInputLayout til_password;
    @BindView(R.id.atv_password)
    MyEditText atv_password;

    @BindView(R.id.tv_forgot_password)
    TextView tv_forgot_password;
    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.iv_login_weibo)
    ImageView iv_login_weibo;
    @BindView(R.id.iv_login_qq)
    ImageView iv_login_qq;
    @BindView(R.id.iv_login_weixin)
    ImageView iv_login_weixin;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    /**
     * Second QQ stage, which receives the profile after the token has been stored.
     */
    private class UserInfoListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            try {
                if (o == null) {
                    ToastUtils.showToast("登录失败");
                } else {
                    JSONObject json = (JSONObject) o;
                    if (json.length() == 0) {
                        ToastUtils.showToast("登录失败");
                    } else {
                        // The nickname and avatar go into SpUtils rather than fields, so the 1001
                        // registration branch can read them later.
                        SpUtils.putString("user_third_part_name", json.getString("nickname"));
                        SpUtils.putString("user_third_part_avatar", json.getString("figureurl_qq_2"));
                        // Logs in with the openid that saveQqToken stored. The outcome arrives
                        // through the user-info callbacks below.
                        thirdPartyPresenter.login(SpUtils.getString("user_third_part_id", ""), SpUtils.getString("app_device_id", "nodeviceid"), 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast("登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("取消登录");
        }
    }

    /**
     * First QQ stage, which receives the authorisation result that onActivityResult forwards.
     */
    private class AuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                ToastUtils.showToast("登录失败");
            } else {
                // Must run before fetchQqUserInfo, because it creates the qqUserInfo that the
                // fetch uses.
                saveQqToken((JSONObject) o);
                fetchQqUserInfo();
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast("登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("取消登录");
        }
    }

    /**
     * Stores the session only when access_token, expires_in and openid are all non-empty;
     * otherwise nothing is saved and qqUserInfo is left as it was. A missing key throws and is
     * caught below.
     */
    private void saveQqToken(JSONObject json) {
        try {
            String token = json.getString("access_token");
            String expire = json.getString("expires_in");
            String openId = json.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expire)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expire);
                tencent.setOpenId(openId);
                // Persisted because UserInfoListener, onResume and registration all read the id
                // from this key.
                SpUtils.putString("user_third_part_id", openId);
                qqUserInfo = new com.tencent.connect.UserInfo(this, tencent.getQQToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: empty number, then phone format, then password length. For example, a
     * 5-character password gets the too-short/too-long toast, while 6 to 15 characters, both ends
     * included, pass. If either TextInputLayout has no EditText, nothing happens.
     */
    private void loginWithPhone() {
        EditText phoneInput = til_phone.getEditText();
        EditText passwordInput = til_password.getEditText();
        if (phoneInput != null && passwordInput != null) {
            String mobile = phoneInput.getText().toString();
            String password = passwordInput.getText().toString();
            if (!TextUtils.isEmpty(mobile)) {
                if (PhoneUtils.isPhone(mobile)) {
                    if (password.length() >= 6 && password.length() <= 15) {
                        String deviceId = SpUtils.getString("app_device_id", "nodeviceid");
                        // The password is encrypted before it is sent; the device id falls back to
                        // "nodeviceid" when none is stored.
                        loginPresenter.login(mobile, EncryptUtils.encrypt(password), deviceId, 1);
                    } else {
                        ToastUtils.showToast("密码长度过短或过长");
                    }
                } else {
                    ToastUtils.showToast("手机号格式不正确");
                }
            } else {
                ToastUtils.showToast("手机号不能为空");
            }
        }
    }

    /**
     * Asks for the profile only with a live session and a known openid; otherwise the QQ flow ends
     * silently.
     */
    private void fetchQqUserInfo() {
        if (tencent != null && tencent.isSessionValid() && tencent.getQQToken().getOpenId() != null) {
            qqUserInfo.getUserInfo(new UserInfoListener());
        }
    }

    /**
     * Shows the presenter's message as it is, whatever the error code.
     */
    @Override
    public void onError(int errorCode, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSubmitResult(BaseResp resp) {

    }

    @Override
    public void onUpdateNameSuccess(BaseResp resp) {

    }

    @Override
    public void onUpdateGradeSuccess(BaseResp resp) {

    }

    @Override
    public void onUpdateLocationSuccess(BaseResp resp) {

    }

    /**
     * Only codes 1000 and 1001 are handled; any other code leaves the screen unchanged.
     */
    @Override
    public void onUserInfoLoginResult(UserInfoBean bean) {
        if (bean.getCode() == 1000) {
            // Province and city names are looked up locally from their codes; when no pair
            // matches, the bean keeps whatever names it already had.
            LocationBean.LocationPair pair = FileUtils.findLocationPair(bean.getProvinceCode(), bean.getCityCode());
            if (pair != null) {
                bean.setCityName(pair.getCityName());
                bean.setProvinceName(pair.getProvinceName());
            }
            UserManager.getInstance().saveUserInfo(bean);
            // Posted before navigating, so subscribers such as LoginOrSignActivity and this screen
            // finish themselves.
            EventBus.post(new LoginSuccessEvent());
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, so Back cannot
            // return to the login screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (bean.getCode() == 1001) {//未注册
            // Registers the stored third-party identity. The name falls back to "用户" and the
            // avatar to empty when no profile was saved.
            thirdPartyPresenter.register(SpUtils.getString("user_third_part_id", ""), "01", SpUtils.getString("user_third_part_name", "用户"),
                    SpUtils.getString("user_third_part_avatar", ""), "", "", SpUtils.getString("app_device_id", "nodeviceid"), 1,
                    "", "", "");
        }
    }

    @Override
    public void onWxUserInfo(WXUserInfoBean bean) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean bean) {

    }

    @Override
    public void onUserInfoSaved(UserInfoBean bean) {

    }

    /**
     * Same handling as onUserInfoLoginResult, except that it saves through the userManager field
     * that initData set.
     */
    @Override
    public void onUserInfo(UserInfoBean bean) {
        if (bean.getCode() == 1000) {
            LocationBean.LocationPair pair = FileUtils.findLocationPair(bean.getProvinceCode(), bean.getCityCode());
            if (pair != null) {
                bean.setCityName(pair.getCityName());
                bean.setProvinceName(pair.getProvinceName());
            }
            userManager.saveUserInfo(bean);
            EventBus.post(new LoginSuccessEvent());
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (bean.getCode() == 1001) {//未注册
            thirdPartyPresenter.register(SpUtils.getString("user_third_part_id", ""), "01", SpUtils.getString("user_third_part_name", "用户"),
                    SpUtils.getString("user_third_part_avatar", ""), "", "", SpUtils.getString("app_device_id", "nodeviceid"), 1,
                    "", "", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                loginWithPhone();
                break;
            case R.id.tv_forgot_password:
                // SignUpActivity serves both the reset and the sign-up flow, told apart by
                // type_code: 22 here and 11 from the menu.
                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("type_code", 22);
                startActivity(intent);
                break;
            case R.id.iv_login_weibo:
                Toast.makeText(this, "iv_login_weibo", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_login_qq:
                if (tencent == null) {
                    // The QQ result does not return from this call; it comes back through
                    // onActivityResult and then authListener.
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                }
                if (thirdPartyPresenter == null) {
                    thirdPartyPresenter = new ThirdPartyLoginPresenterImpl(this);
                }
                authListener = new AuthListener();
                // Login is launched only when there is no valid session.
                if (!tencent.isSessionValid()) {
                    tencent.login(this, "all", authListener);
                }
                break;
            case R.id.iv_login_weixin:
                if (thirdPartyPresenter == null) {
                    thirdPartyPresenter = new ThirdPartyLoginPresenterImpl(this);
                }
                // The WeChat reply is not delivered to this activity; this screen picks it up only
                // in onResume, through the wx_back flag.
                IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WX_APP_ID", false);
                api.registerApp("YOUR_WX_APP_ID");
                // When WeChat is missing, a toast is shown and no request is sent.
                if (api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "54AS4DAS1D1QW549X4C51AS5D4ASD454";
                    api.sendReq(req);
                } else {
                    ToastUtils.showToast(getString(R.string.label_not_install_wx));
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        tv_login.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        iv_login_weibo.setOnClickListener(this);
        iv_login_qq.setOnClickListener(this);
        iv_login_weixin.setOnClickListener(this);
        atv_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the GO key so the IME takes no further action; other
                // actions fall through.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginWithPhone();
                    return true;
                }
                return false;
            }
        });
        // Registered under simpleClassName, the same key onDestroy unsubscribes with.
        EventBus.subscribe(simpleClassName, LoginSuccessEvent.class, new EventBus.EventSubscriber<LoginSuccessEvent>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onEvent(LoginSuccessEvent event) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // onDestroy detaches loginPresenter unconditionally, so this method must have run first.
        // The user manager is restored from storage here.
        loginPresenter = new CreditPresenterImpl(this);
        userManager = UserManager.getInstance();
        userManager.restore();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_login;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_signup) {
            Intent intent = new Intent(this, SignUpActivity.class);
            intent.putExtra("type_code", 11);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for the QQ SDK to deliver the login result to authListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
    }

    @Override
    public void showLoading() {
        showProgress("登录中");
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * Back from WeChat: WXEntryActivity left the WeChat identity, which logs in like QQ's.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before logging in, so a later resume does not repeat the login.
        if (SpUtils.getBoolean("wx_back", false)) {
            SpUtils.putBoolean("wx_back", false);
            thirdPartyPresenter.login(SpUtils.getString("user_third_part_id", ""), SpUtils.getString("app_device_id", "nodeviceid"), 1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detach();
        if (thirdPartyPresenter != null) {
            thirdPartyPresenter.detachView();
        }
        // Removes the subscription added in initViews, using the same key.
        EventBusHolder.getInstance().unsubscribe(simpleClassName);
        if (tencent != null) {
            tencent.releaseResource();
        }
    }

    @Override
    public void onFeedbackLoaded(FeedbackBean result) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean result) {

    }

    @Override
    public void onCreditLoaded(CreditBean result) {

    }

    @Override
    public void onAddCreditSuccess(AddCreditBean result) {

    }

    @Override
    public void onCodeVerified(VerifyCodeBean result) {

    }

    @Override
    public void onWishSent(SendWishBean result) {

    }

    @Override
    public void onPasswordSaved(SavePasswordBean result) {

    }

    @Override
    public void onUploadTokenLoaded(UploadAvatarBean result) {

    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult result) {

    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean result) {

    }

    @Override
    public void onObtainCodeResult(ObtainCodeBean result) {

    }
}
