// Stand-in for the QQ open SDK: com.tencent.tauth.Tencent. Sign-in completes at once with the openid of system
// property "stub.qq.openid"; a share is done at once and answers with the shared address.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null;
    }

    /**
     * Shows no login screen and never calls onError or onCancel; the return value is always 0.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = System.getProperty("stub.qq.openid", "qq-user");
        try {
            complete(listener, new JSONObject().put("openid", openId).put("access_token", "token-" + openId)
                    .put("expires_in", "7776000"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    /**
     * expiresIn is ignored, so isSessionValid goes false only when the token or the openid is
     * null, never on expiry.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject(Collections.singletonMap("targetUrl", params.getString("targetUrl"))));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject(Collections.singletonMap("targetUrl", params.getString("targetUrl"))));
    }

    /** Answers come straight to the listener, so nothing arrives through the activity result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void releaseResource() {
    }

    /** Delivers an answer on the main thread, as the QQ app's return would. */
    public static void complete(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
