/*
 * Gson fills this with a user profile reply: identifiers, name, avatar URL, grade and region codes
 * as strings, and a list of per-subject task statuses.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserInfoBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("userId")
    public String userId;
    @SerializedName("headUrl")
    public String headUrl;
    @SerializedName("userName")
    public String userName;
    @SerializedName("kekeId")
    public String kekeId;
    @SerializedName("grade")
    public String grade;
    @SerializedName("cityCode")
    public String cityCode;
    @SerializedName("provinceCode")
    public String provinceCode;

    /**
     * This is filled from the "subjectStatus" key, which differs from the field name, so the
     * annotation must stay if the field is renamed.
     */
    @SerializedName("subjectStatus")
    public ArrayList<SubjectInfo> subjectInfos = new ArrayList<>();

    /**
     * SubjectInfo is private, so only UserInfoBean's own code can name its type and fields; other
     * classes reach entries only through the list.
     */
    private class SubjectInfo {
        @SerializedName("subjectType")
        public String subjectType;
        @SerializedName("taskStatus")
        public String taskStatus;
    }
}
