/*
 * This is a reply holding a key and token pair together with the photo, group and task
 * identifiers, all of them strings.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import com.google.gson.annotations.SerializedName;

public class SubmitBlur {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("qiniuKey")
    public String qiniuKey;
    @SerializedName("token")
    public String token;
    @SerializedName("photoId")
    public String photoId;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("taskStatus")
    public String taskStatus;
    /**
     * oldPhotoId sits beside photoId, so one reply can name two photos. photoSort is text, not a
     * number.
     */
    @SerializedName("oldPhotoId")
    public String oldPhotoId;
    @SerializedName("photoSort")
    public String photoSort;

}
