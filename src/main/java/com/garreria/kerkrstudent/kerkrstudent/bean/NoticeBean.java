/*
 * Models a notice reply: the top-level notice list holds Notice entries, and each Notice can carry
 * one nested Motion with picture settings. Callers go from getNotice() to each Notice and then to
 * getMotion(), and both the list and the Motion may be null when the reply omits them. Flags such
 * as available, forces and isShow are ints rather than booleans, so code compares them with
 * numbers, for example forces == 1. The id of a Notice is transient and is handled differently
 * from the other fields.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/*
code:
    10000表示GET获取成功
 */

public class NoticeBean extends BaseResp {
    /**
     * Picture and timing settings for one Notice; it is static, so it can be created without a
     * NoticeBean instance. stair and secondary are plain ints, and the code states no unit for
     * them.
     */
    public static class Motion {
        /**
         * 图片是否可用
         */
        private int available;
        /**
         * 图片按钮导航
         */
        private String buttonInfo;
        /**
         * createTime and updateTime stay as raw strings; nothing in this class parses them into
         * dates.
         */
        private String createTime;
        private int id;
        private String info;
        /**
         * 次终端图片连续播放时间
         */
        private int secondary;
        /**
         * 主终端图片连续播放时间
         */
        private int stair;
        private String updateTime;

        public int getAvailable() {
            return available;
        }

        public String getButtonInfo() {
            return buttonInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public int getSecondary() {
            return secondary;
        }

        public int getStair() {
            return stair;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public void setButtonInfo(String buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setSecondary(int secondary) {
            this.secondary = secondary;
        }

        public void setStair(int stair) {
            this.stair = stair;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One notice entry. startTime and endTime are raw strings, so any check on whether a notice is
     * current has to parse them outside this class.
     */
    public static class Notice {

        /**
         * 公告富文本内容
         */
        private String comment;
        private String createTime;
        private String endTime;
        private String extra;
        /**
         * 是否强制老用户查看(1,是；0,否)
         */
        private int forces;
        /**
         * 公告图标
         */
        private String image;
        /**
         * 公告id
         */
        private transient int id;
        /**
         * 公告是否显示
         */
        private int isShow;

        /**
         * A nested object that is null when the entry has no motion block; check it before calling
         * its getters.
         */
        private Motion motion;

        /**
         * 图标附带的网页连接
         */
        private String url;

        private String updateTime;

        private String startTime;

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExtra() {
            return extra;
        }

        public int getForces() {
            return forces;
        }

        /**
         * Because id is transient, Java serialization and Gson under its default settings skip it,
         * so a parsed entry returns 0 here until setId assigns a value.
         */
        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIsShow() {
            return isShow;
        }

        public Motion getMotion() {
            return motion;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setForces(int forces) {
            this.forces = forces;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setMotion(Motion motion) {
            this.motion = motion;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Top-level list; it is null if the reply has no notice key, so check it for null before
     * iterating.
     */
    private List<Notice> notice;

    public List<Notice> getNotice() {
        return notice;
    }

    public void setNotice(List<Notice> notice) {
        this.notice = notice;
    }
}
