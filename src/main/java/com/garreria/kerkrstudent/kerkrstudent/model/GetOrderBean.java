/*
 * This receives an order reply: a status code and message, plus integer orderNum, qcoin and oil
 * values read from JSON keys of the same names.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class GetOrderBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("orderNum")
    public int orderNum;
    @SerializedName("qcoin")
    public int qcoin;
    @SerializedName("oil")
    public int oil;
}
