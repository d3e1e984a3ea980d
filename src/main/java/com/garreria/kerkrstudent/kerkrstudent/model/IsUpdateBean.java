/*
 * This holds an update-check reply: version, download URL and comment as text, plus the integer
 * flags force, notice and isSummerAt.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class IsUpdateBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    /**
     * This flag is an int, not a boolean, and it is left at 0 when the reply omits the key.
     */
    @SerializedName("force")
    public int force;
    @SerializedName("versionNo")
    public String versionNo;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("comment")
    public String comment;
    @SerializedName("notice")
    public int notice;

    @SerializedName("isSummerAt")
    public int isSummerAt;
}
