/*
 * This is a reply with a status code, a message and a result list in which each entry has group,
 * photo, sort, key and token strings.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitSubject {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    /**
     * If the key is absent, the list stays empty, because the initializer runs when Gson uses the
     * no-argument constructor.
     */
    @SerializedName("result")
    public ArrayList<Info> result = new ArrayList<>();

    /**
     * Info is an inner class, so every instance belongs to an enclosing SubmitSubject.
     */
    public class Info {
        @SerializedName("groupId")
        public String groupId;
        @SerializedName("photoId")
        public String photoId;
        @SerializedName("photoSort")
        public String photoSort;
        @SerializedName("qiniuKey")
        public String qiniuKey;
        @SerializedName("token")
        public String token;
    }
}
