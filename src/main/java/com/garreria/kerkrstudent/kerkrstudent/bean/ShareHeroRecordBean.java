/*
 * Carries the list of share records in a response, each a ShareHeroRecord with counts, status
 * codes, ids and times. The bean only stores what it is given, and the list stays null until
 * setShareRecList is called.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

public class ShareHeroRecordBean extends BaseResp {
    private List<ShareHeroRecord> shareRecList;

    public List<ShareHeroRecord> getShareRecList() {
        return shareRecList;
    }

    public void setShareRecList(List<ShareHeroRecord> shareRecList) {
        this.shareRecList = shareRecList;
    }

    /**
     * Declared as a non-static inner class, so each record holds a reference to an enclosing
     * ShareHeroRecordBean and cannot be built with a plain new outside one, unlike the static
     * nested classes in the other beans.
     */
    public class ShareHeroRecord {
        /**
         * oilStatus and source are numeric codes stored as given; nothing here checks their range.
         */
        private int id, oilCount, oilStatus, source;
        /**
         * Times and ids are kept as raw strings, with no parsing or format check here, so callers
         * compare or display them as text.
         */
        private String createTime, newId, newName, updateTime, userId, userNum;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getNewId() {
            return newId;
        }

        public String getNewName() {
            return newName;
        }

        public int getOilCount() {
            return oilCount;
        }

        public int getOilStatus() {
            return oilStatus;
        }

        public int getSource() {
            return source;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserNum() {
            return userNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNewId(String newId) {
            this.newId = newId;
        }

        public void setNewName(String newName) {
            this.newName = newName;
        }

        public void setOilCount(int oilCount) {
            this.oilCount = oilCount;
        }

        public void setOilStatus(int oilStatus) {
            this.oilStatus = oilStatus;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }
    }
}
