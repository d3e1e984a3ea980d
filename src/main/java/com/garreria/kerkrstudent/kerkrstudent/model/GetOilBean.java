/*
 * Gson fills this reply with a status code, a message and two float amounts, count and remainOil.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class GetOilBean {

    @SerializedName("code")
    public int code;
    @SerializedName("count")
    public float count;
    @SerializedName("message")
    public String message;
    @SerializedName("remainOil")
    public float remainOil;

}
