/*
 * Pulls the resultStatus value out of the raw pay result string; the result and memo parts are
 * ignored.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * The result string of Alipay's PayTask.pay, "resultStatus={9000};result={...};memo={...}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // A null raw result leaves resultStatus null, and so does a string with no
        // resultStatus={...} part.
        if (rawResult == null) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                // For example, the part resultStatus={9000} gives 9000; when several parts match,
                // the last one wins.
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
