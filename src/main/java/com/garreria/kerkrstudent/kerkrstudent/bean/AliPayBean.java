/*
 * Reply carrying one order string; with no setter or constructor, orderInfo stays null unless
 * reflective parsing fills it.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * An Alipay order: the signed order string handed to PayTask.pay.
 */
public class AliPayBean extends BaseResp {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
