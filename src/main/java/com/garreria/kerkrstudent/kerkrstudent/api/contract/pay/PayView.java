/*
 * Receives, one callback per request, what a paying presenter loads: oil, the first-payment offer,
 * pay levels, records, coupons, a checked coupon code and the orders or results of the three
 * payments. Errors come through showError. The two default methods are empty, so only a screen
 * that hosts the pay levels' adapter needs to override them.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract.pay;

import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

import java.util.List;

/**
 * A screen that shows oil, pay levels, coupons and payments.
 */
public interface PayView extends LoadingView {
    void showError(int code, String message);

    void onMyOilLoaded(MyOilBean bean);

    void onNewUserLoaded(NewUserBean bean);

    void onPayLevelLoaded(PayLevelBean bean);

    void onPayRecordsLoaded(PayRecordBean bean);

    /**
     * Gets the list already taken out of the reply bean, not the bean itself.
     */
    void onTicketsLoaded(List<UserCardBean.Ticket> tickets);

    void onVerifySale(VerifySaleBean bean);

    /**
     * Gets the order bean the server made for a WeChat payment.
     */
    void onWxPayOrder(WXPayBean bean);

    void onAliPay(AliPayBean bean);

    void onFidPaySuccess(FidPayBean bean);

    /** The free oil, or a notice's tickets, were received. */
    void onObtainSuccess(BaseResp resp);

    /** A pay level was tapped (the pay levels' adapter calls back). */
    default void onPayLevelSelected(int position) {
    }

    /** A coupon code was typed in (the pay levels' adapter calls back). */
    default void onTicketInput(String code) {
    }
}
