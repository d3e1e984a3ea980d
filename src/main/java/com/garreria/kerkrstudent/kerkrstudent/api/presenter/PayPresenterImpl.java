/*
 * Sends every payment-screen request through IGasStationService and hands each reply with code
 * 1000 to one PayView callback, with errors going to showError. Since PayView is a LoadingView,
 * every call shows and hides loading on it. Most calls add an empty string and the current time
 * from now().
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IGasStationService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView;

/**
 * Oil, pay levels, coupons and payments, for every screen that pays.
 */
public class PayPresenterImpl extends BasePresenter<PayView> implements PayContract.PayPresenter {
    private final IGasStationService service = ApiClient.create(IGasStationService.class);

    public PayPresenterImpl(PayView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.showError(code, message);
    }

    @Override
    public void loadMyOil(String userId) {
        call(service.getMyOil(userId), b -> view.onMyOilLoaded(b));
    }

    /** Code 1001 (no offer) goes to the view, which reads it. */
    @Override
    public void loadPayState(String userId) {
        call(service.getNewUserInfo(userId), b -> view.onNewUserLoaded(b), 1001);
    }

    @Override
    public void loadPayLevels() {
        call(service.getPayLevelList("", now()), b -> view.onPayLevelLoaded(b));
    }

    @Override
    public void loadPayRecords(String userId, int startIndex, int pageCount) {
        call(service.getPayRecordList(userId, startIndex, pageCount, "", now()), b -> view.onPayRecordsLoaded(b));
    }

    /** The tickets a notice gives (route 1006): the server holds them after, in the user's cards. */
    @Override
    public void loadTickets(String userId) {
        // Reports through onObtainSuccess, the same callback as obtainOil, so the view cannot tell
        // the two apart by the callback alone.
        call(service.receiveTickets(userId), b -> view.onObtainSuccess(b));
    }

    @Override
    public void loadTickets(String userId, int OID, int startIndex, int pageCount) {
        // Only the tickets list reaches the view; the rest of the reply bean is dropped.
        call(service.getTickets(userId, OID, startIndex, pageCount), b -> view.onTicketsLoaded(b.getTickets()));
    }

    @Override
    public void verifyTicket(String userId, String code) {
        // A coupon code the server refuses reaches showError, not onVerifySale.
        call(service.verifySaleCode(userId, code), b -> view.onVerifySale(b));
    }

    @Override
    public void requestWxPay(String userId, int OID, String payType, double money, String ticketId) {
        // The order bean reaches onWxPayOrder only on code 1000; a refused order goes to
        // showError.
        call(service.weixinPay(userId, OID, payType, money, ticketId, "", now()), b -> view.onWxPayOrder(b));
    }

    @Override
    public void requestAliPay(String userId, int OID, String payType, double money, String ticketId) {
        call(service.aliPay(userId, OID, payType, money, ticketId, "", now()), b -> view.onAliPay(b));
    }

    @Override
    public void payWithFid(String userId, String payType, int inputOil, String ticketId) {
        // Sends inputOil instead of a money amount and takes no OID, unlike the two payment calls
        // above.
        call(service.fidPay(userId, payType, inputOil, ticketId, "", now()), b -> view.onFidPaySuccess(b));
    }

    @Override
    public void obtainOil(String userId) {
        call(service.obtainFreeOil(userId, "", now()), b -> view.onObtainSuccess(b));
    }
}
