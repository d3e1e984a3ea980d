package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

/**
 * Keys absent from the JSON leave code at 0 and message null.
 */
public class BaseBean {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
