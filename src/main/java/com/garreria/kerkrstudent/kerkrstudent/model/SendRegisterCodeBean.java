/*
 * This reads a reply carrying a status code, a message and the verification code as a string.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class SendRegisterCodeBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("verifyCode")
    public String verifyCode;

}
