/*
 * Holds a list of Info entries, each carrying the ids and storage key of one uploaded picture as
 * strings: groupId, photoId, photoSort, qiniuKey and token. Because photoSort is a string, sorting
 * by it compares text, so "10" comes before "2" unless the values are parsed first.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.ArrayList;

/**
 * code:
 * 10000-提交成功
 * 10001-token已过期
 * 10002-token非法
 * 10003-参数有误
 * 10004-该表不存在
 * 10005-修改失败
 * 10006-更新失败
 */
public class PictureResultBean extends BaseResp{

    /**
     * Inner rather than static, so building one in code needs an enclosing instance, as in
     * bean.new Info().
     */
    public class Info{

        /**
         * groupId : 1616111
         * photoId : 16161111
         * photoSort : 1
         * qiniuKey : 157951785236788080808080
         * token : qiniutoken
         */

        private String groupId;
        private String photoId;
        private String photoSort;
        private String qiniuKey;
        private String token;

        public String getGroupId() {
            return groupId;
        }

        public String getPhotoId() {
            return photoId;
        }

        public String getPhotoSort() {
            return photoSort;
        }

        public String getQiniuKey() {
            return qiniuKey;
        }

        public String getToken() {
            return token;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public void setPhotoSort(String photoSort) {
            this.photoSort = photoSort;
        }

        public void setQiniuKey(String qiniuKey) {
            this.qiniuKey = qiniuKey;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Starts as an empty list, so getResult gives an empty list rather than null until setResult
     * replaces it, which may be with null.
     */
    private ArrayList<Info> result = new ArrayList<>();

    public ArrayList<Info> getResult() {
        return result;
    }

    public void setResult(ArrayList<Info> result) {
        this.result = result;
    }
}
