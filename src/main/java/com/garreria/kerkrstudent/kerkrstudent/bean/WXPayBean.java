/*
 * Reply carrying the fields of a WeChat pay request, all read as strings, the timestamp included.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat prepay order, the fields of a PayReq.
 */
public class WXPayBean extends BaseResp {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is package, a Java keyword, so SerializedName maps it onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
