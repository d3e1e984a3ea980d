/*
 * Gson fills only a status code and message from this reply.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class SavePasswordBean {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
