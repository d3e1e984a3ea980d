// Stand-in for the old WeChat SDK: com.tencent.mm.sdk.openapi.WXAPIFactory. Its WeChat answers as the real one does,
// by starting the app's wxapi.WXEntryActivity (sign-in: code from system property "stub.wechat.code") or
// wxapi.WXPayEntryActivity (pay: unpaid, errCode -2, unless a test called setPaid(true)); a share is done at once.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static boolean paid;

    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * appId and checkSignature are ignored, and registerApp and isWXAppInstalled always report
     * true whether or not WeChat is installed.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().putExtra("wx_type", req.getType()).putExtra("wx_transaction", req.transaction);
                if (req instanceof SendAuth.Req) {
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra("wx_err_code", 0)
                            .putExtra("wx_code", System.getProperty("stub.wechat.code", "wechat-user"))
                            .putExtra("wx_state", ((SendAuth.Req) req).state);
                } else if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .putExtra("wx_err_code", paid ? 0 : -2);
                } else {
                    return true;
                }
                try {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only intents that carry this stub's own wx_err_code extra, as built by sendReq,
                // are handled.
                if (!intent.hasExtra("wx_err_code")) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra("wx_type", 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    auth.state = intent.getStringExtra("wx_state");
                    resp = auth;
                } else {
                    resp = new BaseResp(intent.getIntExtra("wx_type", 0));
                }
                // Only errCode is read from the answer, and errStr stays unset, unlike a real
                // WeChat answer.
                resp.errCode = intent.getIntExtra("wx_err_code", -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
