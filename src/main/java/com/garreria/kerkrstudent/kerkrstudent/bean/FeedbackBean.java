/*
 * Gson maps the key info onto the public QAs list and the key count onto a String; each QA holds
 * an entry's numb, content, createTime and replyInfo.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedbackBean extends BaseResp {

    @SerializedName("count")
    public String count;
    @SerializedName("info")
    public ArrayList<QA> QAs = new ArrayList<>();

    public class QA {

        @SerializedName("numb")
        public int numb;
        @SerializedName("content")
        public String content;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("replyInfo")
        public String replyInfo;
        /**
         * The only unannotated field; nothing here sets it.
         */
        public int index;

    }
}
