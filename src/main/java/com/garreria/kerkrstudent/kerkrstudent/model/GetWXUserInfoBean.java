/*
 * This carries a user profile reply, with each JSON key mapped onto a string field.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class GetWXUserInfoBean {

    @SerializedName("openid")
    public String openid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("unionid")
    public String unionid;
    /**
     * The error fields share this object with the profile fields, so one class reads either kind
     * of reply, and keys that are absent stay null.
     */
    @SerializedName("errcode")
    public String errcode;
    @SerializedName("errmsg")
    public String errmsg;
    /**
     * This is held as text; Gson turns a numeric JSON value into a string for a String field.
     */
    @SerializedName("sex")
    public String sex;
}
