/*
 * Lists the requests a paying screen makes: its oil, whether the first-payment offer applies, the
 * pay levels, pay records and coupons, checking a coupon code, and paying by WeChat, by Alipay or
 * through payWithFid. detach ends delivery to the screen.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract.pay;

/**
 * Oil, pay levels, coupons and the three ways to pay.
 */
public interface PayPresenter {
    void loadMyOil(String userId);

    /** Whether the first-payment offer applies. */
    void loadPayState(String userId);

    void loadPayLevels();

    void loadPayRecords(String userId, int startIndex, int pageCount);

    void loadTickets(String userId);

    void loadTickets(String userId, int OID, int startIndex, int pageCount);

    void verifyTicket(String userId, String code);

    void requestWxPay(String userId, int OID, String payType, double money, String ticketId);

    void requestAliPay(String userId, int OID, String payType, double money, String ticketId);

    void payWithFid(String userId, String payType, int inputOil, String ticketId);

    void obtainOil(String userId);

    void detach();
}
