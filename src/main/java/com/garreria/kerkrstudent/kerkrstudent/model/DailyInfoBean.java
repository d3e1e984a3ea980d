/*
 * Gson maps a daily-result reply onto these fields through their SerializedName keys. The reply
 * has the day's status code, message, timestamps, comment, level and right and error counts,
 * followed by a list of photo results. Each photo result carries the teacher details, photo URL,
 * task status and cause, and its own list of points. All of this text and numbers stay as strings,
 * so callers parse anything they need to compute with.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyInfoBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("isToday")
    public boolean isToday;

    @SerializedName("createTime")
    public String createTime;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("comment")
    public String comment;
    @SerializedName("level")
    public String level;
    @SerializedName("countRight")
    public String countRight;
    @SerializedName("countError")
    public String countError;
    @SerializedName("groupId")
    public String groupId;

    /**
     * The JSON key is "photoResult" but the field is plural. If the key is absent, the list stays
     * empty, because Gson builds the bean through its no-argument constructor.
     */
    @SerializedName("photoResult")
    public ArrayList<PhotoResult> photoResults = new ArrayList<>();

    /**
     * PhotoResult is an inner (non-static) class, so each instance is tied to an enclosing
     * DailyInfoBean.
     */
    public class PhotoResult {
        @SerializedName("photoId")
        public String photoId;
        @SerializedName("teacherName")
        public String teacherName;
        @SerializedName("teacherHeadUrl")
        public String teacherHeadUrl;
        @SerializedName("teacherId")
        public String teacherId;
        @SerializedName("photoUrl")
        public String photoUrl;
        @SerializedName("taskStatus")
        public String taskStatus;
        @SerializedName("cause")
        public String cause;

        /**
         * This is filled from the "pointsResult" key, so renaming the field must keep the
         * annotation.
         */
        @SerializedName("pointsResult")
        public ArrayList<PointsList> pointsLists = new ArrayList<>();

        public class PointsList {
            @SerializedName("direction")
            public String direction;
            @SerializedName("content")
            public String content;
            @SerializedName("pointx")
            public String pointx;
            @SerializedName("pointy")
            public String pointy;
        }
    }
}
