/*
 * Describes an app version check: a version number, download link, comment text, several int flags
 * such as force, hasAd and notice, a yunxinKey string, and an optional nested Advertise. The
 * Advertise carries its own show flag, link, image and time window. Both classes only store and
 * return values. No flag is interpreted and no times are compared here, so deciding whether to
 * show the ad or require an update is left to callers.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * 版本更新信息
 */
public class VersionBean extends BaseResp {
    /**
     * Null when setAdver was never called. Nothing ties it to hasAd, so check it for null before
     * reading ad fields.
     */
    private Advertise adver;
    private String comment;
    private String downloadUrl;
    /**
     * force, hasAd, isSummerAt and notice are plain ints that default to 0; this class gives their
     * values no meaning.
     */
    private int force;
    private int hasAd;
    private int isSummerAt;
    private int notice;
    /**
     * Kept as a String, so comparing versions needs parsing by the caller; no comparison happens
     * here.
     */
    private String versionNo;
    private String yunxinKey;

    public Advertise getAdver() {
        return adver;
    }

    public String getComment() {
        return comment;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForce() {
        return force;
    }

    public int getHasAd() {
        return hasAd;
    }

    public int getIsSummerAt() {
        return isSummerAt;
    }

    public int getNotice() {
        return notice;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getYunxinKey() {
        return yunxinKey;
    }

    public void setAdver(Advertise adver) {
        this.adver = adver;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setHasAd(int hasAd) {
        this.hasAd = hasAd;
    }

    public void setIsSummerAt(int isSummerAt) {
        this.isSummerAt = isSummerAt;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setYunxinKey(String yunxinKey) {
        this.yunxinKey = yunxinKey;
    }

    /**
     * Ad details. Unlike the outer class's int flags, isShow is a String, so its value has to be
     * compared as text.
     */
    public static class Advertise {
        private String adver;
        /**
         * createTime, endTime and startTime are unparsed Strings; nothing checks that the start
         * comes before the end.
         */
        private String createTime;
        private String endTime;
        private int Id;
        private String isShow;//是否显示
        private String linkUrl;
        private String photoUrl;
        private String startTime;

        public String getAdver() {
            return adver;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return Id;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setAdver(String adver) {
            this.adver = adver;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * The field is spelled with a capital I, so it differs from the parameter and can be
         * assigned without this.
         */
        public void setId(int id) {
            Id = id;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
