/*
 * This reads a verification reply: a status code and message, money and inputOil as strings, and
 * sidFid as an int that stays 0 when absent.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class VerifyBaseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("money")
    public String money;
    @SerializedName("inputOil")
    public String inputOil;
    @SerializedName("sidFid")
    public int sidFid;

}
