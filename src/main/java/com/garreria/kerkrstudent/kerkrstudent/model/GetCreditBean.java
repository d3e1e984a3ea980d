/*
 * Gson fills this reply with a status code and message, and the point count arrives as text.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class GetCreditBean {

    /**
     * code : int
     * message : String
     * pointCount : String
     */

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("pointCount")
    public String pointCount;
}
