package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class GetWXTokenBean {

    /**
     * access_token : String
     * expires_in : Int
     * refresh_token : String
     * openid : String
     * errcode : String
     * errmsg : String
     * scope : String
     */

    @SerializedName("access_token")
    public String access_token;
    @SerializedName("expires_in")
    public int expires_in;
    @SerializedName("refresh_token")
    public String refresh_token;
    @SerializedName("openid")
    public String openid;
    /**
     * This is a String, so a numeric error code is still read, as text. When the reply has no such
     * key, it stays null.
     */
    @SerializedName("errcode")
    public String errcode;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("scope")
    public String scope;

}
