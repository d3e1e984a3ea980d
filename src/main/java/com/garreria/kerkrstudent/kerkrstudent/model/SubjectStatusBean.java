/*
 * This holds a status code and message plus three per-subject status strings.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class SubjectStatusBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    /**
     * The keys "01", "02" and "03" are not valid Java names, so SerializedName maps them onto
     * these fields.
     */
    @SerializedName("01")
    public String status_one;
    @SerializedName("02")
    public String status_two;
    @SerializedName("03")
    public String status_three;
}
