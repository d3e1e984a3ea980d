/*
 * Receives WeChat's reply to a payment and passes its error code on as a broadcast, then finishes
 * without showing anything.
 */
package com.garreria.kerkrstudent.kerkrstudent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment, handed to the pay screens as the com.keke.wxpay broadcast with
 * weixin_pay_code (0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every reply is broadcast, whatever its kind. The receiver gets only the error code, so
        // it must tell success from failure by that number alone.
        sendBroadcast(new Intent("com.keke.wxpay").putExtra("weixin_pay_code", resp.errCode));
    }
}
