/*
 * Receives WeChat's reply to a log-in request and finishes at once, with no screen of its own. A
 * successful SendAuth reply has its code written twice: to SpUtils under user_third_part_id with a
 * wx_back flag, and to KeyValueStorage under PrefKeys.USER_THIRD_ID with PrefKeys.WX_BACK. The
 * log-in screens can read either store.
 */
package com.garreria.kerkrstudent.kerkrstudent.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a log-in: the WeChat identity is stored where the log-in screens read it when
 * they come back (the live one under user_third_part_id, the old one under USER_THIRD_ID).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the request or response carried by the starting intent to onReq or
        // onResp of this handler.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an error code of 0 on a SendAuth reply stores anything. A failed or cancelled
        // log-in, or any other kind of reply, leaves both stores unchanged.
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            String openId = ((SendAuth.Resp) resp).code;
            SpUtils.putString("user_third_part_id", openId);
            SpUtils.putBoolean("wx_back", true);
            KeyValueStorage storage = new KeyValueStorage(this);
            storage.setString(PrefKeys.USER_THIRD_ID, openId);
            storage.setBoolean(PrefKeys.WX_BACK, true);
        }
    }
}
