/*
 * Lets a student sign in by phone and password, by QQ or by WeChat, and on success stores the
 * returned account in preferences and opens BaiduMapsActivity. Every server call goes through
 * sendRequest with the shared handler, which dispatches on what: 1004 for phone login and 1006 for
 * third-party login. QQ runs in steps: loginQq starts the SDK login, onActivityResult forwards the
 * result to QqAuthListener, which saves the token and openid, then UserInfoListener reads the
 * profile and calls thirdPartyLogin. WeChat instead relies on onResume finding the WX_BACK
 * preference and logging in with the stored third-party id.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.ImageUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.JsonUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.Md5Util;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private EditText phoneInput, passwordInput;

    /**
     * Static, so the instance created by loginQq is shared by all LoginActivity instances and
     * outlives this one; it stays null until loginQq runs, which is why fetchQqUserInfo checks it.
     */
    public static Tencent tencent;                     // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯提供的open api
    private QqAuthListener qqListener;
    /**
     * Built in saveQqToken from the saved QQ token, so fetchQqUserInfo only works after
     * saveQqToken has set it.
     */
    private UserInfo qqUserInfo = null;                     // qq登录后获取个人信息

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1004: //登陆请求码
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // Maps the server code into three cases: 1000 gives 1, 1001 gives -2,
                        // anything else 0. For phone login only 1 is acted on; any other code
                        // leaves the screen as it is without a message.
                        int success = jsonObject.optInt("code") == 1000 ? 1 : jsonObject.optInt("code") == 1001 ? -2 : 0;
                        if (success == 1) {
                            // The "userId" field of the answer is what is stored as the account
                            // token.
                            String accessToken = jsonObject.optString("userId");
                            UserAccount user = JsonUtils.toUserBeanFromJson(jsonObject.toString());
                            user.setToken(accessToken);
                            // Without a location the default label is saved as the place name, so
                            // USER_PLACENAME always gets a value for the new account; the nickname
                            // is saved in both branches.
                            if (!user.hasLocation()) {
                                preferences.setString(PrefKeys.USER_PLACENAME, getString(R.string.label_location_default));
                                preferences.setString(PrefKeys.USER_NICK_NAME,user.getNickName());
                            } else {
                                preferences.setString(PrefKeys.USER_PLACENAME, user.getLocation());
                                preferences.setString(PrefKeys.USER_NICK_NAME, user.getNickName());
                            }
                            preferences.setObject(PrefKeys.USER_BEAN, user); //保存用户资料 *重要数据
                            preferences.setBoolean(PrefKeys.FIRST_LOGIN, user.isFirstLogin());
                            preferences.setString(PrefKeys.USER_PHONE, user.getPhone());
                            // IS_LOGIN is set only after the account bean, first-login flag and
                            // phone are stored; then the map opens with false, marking a
                            // non-third-party login, and this screen is finished so back does not
                            // return to it.
                            preferences.setBoolean(PrefKeys.IS_LOGIN, true);
                            startActivity(BaiduMapsActivity.newIntent(LoginActivity.this, false));
                            finish();
                        }
                    }
                    break;
                case 1006: //第三登陆码
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // Same code mapping as phone login, but here the -2 case is also handled.
                        int success = jsonObject.optInt("code") == 1000 ? 1 : jsonObject.optInt("code") == 1001 ? -2 : 0;
                        if (success == 1) {
                            //从服务器拿到第三方账号的用户信息，登陆成功
                            String accessToken = jsonObject.optString("userId");
                            UserAccount user = JsonUtils.toUserBeanFromJson(jsonObject.toString());
                            user.setToken(accessToken);
                            if (!user.hasLocation()) {
                                preferences.setString(PrefKeys.USER_PLACENAME, getString(R.string.label_location_default));
                                preferences.setString(PrefKeys.USER_NICK_NAME,user.getNickName());
                            } else {
                                preferences.setString(PrefKeys.USER_PLACENAME, user.getLocation());
                                preferences.setString(PrefKeys.USER_NICK_NAME, user.getNickName());
                            }
                            preferences.setObject(PrefKeys.USER_BEAN, user); //保存用户资料 *重要数据
                            preferences.setBoolean(PrefKeys.FIRST_LOGIN, user.isFirstLogin());
                            preferences.setString(PrefKeys.USER_PHONE, user.getPhone());
                            preferences.setBoolean(PrefKeys.IS_LOGIN, true);
                            // Same storage as the phone branch; the only difference is true passed
                            // to BaiduMapsActivity, marking a third-party login.
                            startActivity(BaiduMapsActivity.newIntent(LoginActivity.this, true));
                            finish();
                        } else if (success == -2) {
                            //没有关联过账号，跳转到注册页
                            startActivity(RegisterActivity.getStartIntent(LoginActivity.this, 11));
                            finish();
                        }
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a Handler built only with a callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        initBaseViews();
        // initData runs before initViews here, which is harmless because initData is empty;
        // initListeners must run before any QQ result arrives, since qqListener is created there.
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void initViews() {
        phoneInput = (EditText) findViewById(R.id.et_input_phone);
        passwordInput = (EditText) findViewById(R.id.et_input_password);
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        ImageUtils.controlKeyboardLayout(loginLayout, findViewById(R.id.btn_login));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        qqListener = new QqAuthListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the QQ login result to the SDK, which then calls qqListener; without this forward
        // the QQ login never reports back.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This activity never sets WX_BACK to true itself; it is cleared before the request so a
        // second resume does not repeat the login.
        if (preferences.getBoolean(PrefKeys.WX_BACK)) {
            preferences.setBoolean(PrefKeys.WX_BACK, false);
            String tokenId = preferences.getString(PrefKeys.USER_THIRD_ID);
            thirdPartyLogin(tokenId);
        }
    }

    /**
     * 发起登陆请求
     */
    public void login() {
        final String phoneNumber = phoneInput.getText().toString();
        final String passWord = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            StrUtil.showToast(getString(R.string.toast_input_phone));
        } else if (TextUtils.isEmpty(passWord)) {
            StrUtil.showToast(getString(R.string.toast_empty_pwd));
        } else {
            preferences.setString(PrefKeys.PHONE_NUMBER, phoneNumber);
            // Only the MD5 hash of the password is stored and sent; it is computed twice from the
            // same input, so both values are equal.
            preferences.setString(PrefKeys.REGISTER_PWD, Md5Util.md5(passWord));
            String deviceId = preferences.getString(PrefKeys.DEVICE_ID);
            HashMap<String, String> params = ApiParams.loginParams(phoneNumber, Md5Util.md5(passWord), deviceId);
            sendRequest(ApiConfig.BASE_URL + "loginUser.jspx", params, handler, 1004, false, "sendLogin");
        }
    }

    /**
     * 微信登录
     */
    public void loginWeChat() {
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        weChatApi.registerApp("YOUR_WX_APP_ID");
        // Without the WeChat app installed no request is sent, and only a toast is shown.
        if (weChatApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            weChatApi.sendReq(req); //微信登陆，登陆成功后回调onResume方法。
        } else {
            StrUtil.showToast(getString(R.string.label_not_install_wx));
        }
    }

    /**
     * QQ登录
     */
    public void loginQq() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // When a QQ session is already valid no login starts and nothing else follows from this
        // method, so the profile fetch and server login are not reached on that path.
        if (!tencent.isSessionValid()) {
            // 监听登陆状态，并接受登陆返回的数据
            tencent.login(this, "all", qqListener);
        }
    }

    /**
     * 获取QQ登录后的相关数据
     *
     * @param json QQ登录返回的信息
     */
    public void saveQqToken(JSONObject json) {
        try {
            String token = json.getString("access_token");
            String expires = json.getString("expires_in");
            String openId = json.getString("openid");
            // getString throws if any of the three keys is absent, which lands in the catch with
            // nothing saved; if all are present but one is empty, nothing is saved either and
            // qqUserInfo keeps its old value.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                preferences.setString(PrefKeys.USER_THIRD_ID, openId);  //qq第三方openID ---当做第三方登录唯一ID使用
                qqUserInfo = new UserInfo(this, tencent.getQQToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ登录第二步：获取QQ用户资料，成功后向服务器发起第三方登录。
     */
    public void fetchQqUserInfo() {
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new UserInfoListener();
            // Asks for the profile only when the token carries an openid; the answer goes to
            // UserInfoListener.
            if (tencent.getQQToken().getOpenId() != null) {
                qqUserInfo.getUserInfo(listener);
            }
        }
    }

    private void thirdPartyLogin(String tokenId) {
        String deviceId = preferences.getString(PrefKeys.DEVICE_ID);
        HashMap<String, String> param = ApiParams.thirdLoginParams(tokenId, deviceId);
        // The answer comes back on the handler as what 1006, the same path that the WeChat login
        // from onResume uses.
        sendRequest(ApiConfig.BASE_URL + "thirdpartyLoginUser.jspx", param, handler, 1006, false, "sendTHLogin");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forgetPwd:
                startActivity(RegisterActivity.getStartIntent(this, 22));
                break;
            case R.id.login_qq:
                loginQq();
                break;
            case R.id.login_wx:
                loginWeChat();
                break;
        }
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    private class UserInfoListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                if (response == null) {
                    StrUtil.showToast("返回为空,登录失败");
                } else {
                    JSONObject json = (JSONObject) response;
                    // An empty JSON object is treated the same as no response at all.
                    if (json != null && json.length() == 0) {
                        StrUtil.showToast("返回为空,登录失败");
                    } else {
                        // getString throws JSONException if nickname or figureurl_qq_1 is absent;
                        // the catch then skips thirdPartyLogin, so no server login is sent.
                        preferences.setString(PrefKeys.USER_THIRD_NAME, json.getString("nickname"));
                        preferences.setString(PrefKeys.USER_THIRD_HEADURL, json.getString("figureurl_qq_1"));
                        // Uses the openid that saveQqToken stored as the third-party id.
                        thirdPartyLogin(preferences.getString(PrefKeys.USER_THIRD_ID));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            StrUtil.showToast("onError" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            StrUtil.showToast("onCancel");
        }
    }

    private class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object object) {
            if (object == null) {
                StrUtil.showToast("返回为空,登录失败");
            } else {
                JSONObject json = (JSONObject) object;
                if (json != null && json.length() == 0) {
                    StrUtil.showToast("返回为空,登录失败");
                } else {
                    StrUtil.showToast("登录成功" + object.toString());
                    onLoginSuccess(json);
                }
            }
        }

        /**
         * Order matters: saveQqToken must set the token, openid and qqUserInfo first, because
         * fetchQqUserInfo needs a valid session and a built qqUserInfo.
         */
        protected void onLoginSuccess(JSONObject jsonObject) {
            //保存QQ令牌、有效期、openID
            saveQqToken(jsonObject);
            //获取QQ登录后的个人资料信息
            fetchQqUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
            StrUtil.showToast("onError" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            StrUtil.showToast("onCancel");
        }
    }
}
