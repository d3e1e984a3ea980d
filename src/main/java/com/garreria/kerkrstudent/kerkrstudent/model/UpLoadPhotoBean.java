/*
 * This reads a reply giving a status code and message, plus the token and key strings the JSON
 * returns.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class UpLoadPhotoBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("token")
    public String token;
    @SerializedName("key")
    public String key;
}
