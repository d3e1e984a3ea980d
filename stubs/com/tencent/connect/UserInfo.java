// Stand-in for the QQ open SDK: com.tencent.connect.UserInfo; the profile's nickname is system property "stub.qq.nickname".
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * QQ's SDK fetches the profile remotely; this builds it locally, with empty avatar URLs.
     */
    public void getUserInfo(IUiListener listener) {
        try {
            JSONObject info = new JSONObject()
                    .put("nickname", System.getProperty("stub.qq.nickname", "QQ " + token.getOpenId()))
                    .put("figureurl_qq_1", "")
                    .put("figureurl_qq_2", "");
            Tencent.complete(listener, info);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
