/*
 * Holds a ranking list, signTop, of TopSign entries, each with a user id, a name, a head image url
 * and an int count. Gson reads the JSON key "originalCount" into the field count.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
获取签到完成总数总上榜信息
code:
    10000-获取成功
    10001-获取失败
 */
public class TopSignBean extends BaseResp {

    /**
     * Static nested, so Gson can create each list element on its own.
     */
    public static class TopSign {
        /**
         * 总完成任务数
         */
        @SerializedName("originalCount")
        private int count;

        /**
         * 头像
         */
        private String headUrl;

        /**
         * id
         */
        private String userId;

        /**
         * 姓名
         */
        private String userName;

        /**
         * Returns the value parsed from "originalCount", not from a key named "count"; a reply
         * that has only "count" leaves this at 0.
         */
        public int getCount() {
            return count;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    private List<TopSign> signTop;

    public List<TopSign> getSignTop() {
        return signTop;
    }

    public void setSignTop(List<TopSign> signTop) {
        this.signTop = signTop;
    }
}
