// Stand-in for Alipay: com.alipay.sdk.app.PayTask. The pay answers unpaid (resultStatus 6001, cancelled) unless a
// test called setPaid(true) (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Answers from setPaid; Alipay's pay carries out a payment.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={" + (paid ? orderInfo : "") + "}";
    }
}
