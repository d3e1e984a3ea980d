/*
 * This reads a reply with a status code, a message and a taskStatus string, each named after its
 * JSON key.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class SendReasonBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("taskStatus")
    public String taskStatus;
}
