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

    // The old screens compare the code as text with config.Constants.
    public String getRsp_code() {
        return String.valueOf(code);
    }

    public String getDescription() {
        return message;
    }
}
