/*
 * Holds a list of events with a separate count on top of BaseResp; each Event is a flat record of
 * an event's text, times, counters and int codes, with a getter and setter per field. The count is
 * a String stored apart from the list and is never computed from actInfo's size, so the two can
 * disagree.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EventListBean extends BaseResp {

    /**
     * Kept as text and set independently; setActInfo does not touch it, so a caller wanting the
     * real number of items should use the list size.
     */
    private String actCount;
    /**
     * Null until set; getActInfo returns the stored list itself rather than a copy, so changes
     * made through it show in this bean.
     */
    private ArrayList<Event> actInfo;

    public String getActCount() {
        return actCount;
    }

    public ArrayList<Event> getActInfo() {
        return actInfo;
    }

    public void setActCount(String actCount) {
        this.actCount = actCount;
    }

    public void setActInfo(ArrayList<Event> actInfo) {
        this.actInfo = actInfo;
    }

    /**
     * One event of the list. Being static, it can be created without an EventListBean. Being
     * Serializable, items can go through Java serialization.
     */
    public static class Event implements Serializable {

        private String actAddress;
        private String actIntro;
        private String actLink;
        /**
         * actStatus and likesStatus are int codes whose meaning the code does not define; they
         * read 0 until set.
         */
        private int actStatus;
        /**
         * actTime and createTime are plain Strings; nothing here parses or checks their format.
         */
        private String actTime;
        private String actTitle;
        private String adUrl;
        /**
         * appliedCnt and joinCntLimit are stored side by side with no check that the first stays
         * within the second.
         */
        private int appliedCnt;
        /**
         * costMoney is an int, so a fractional amount cannot be stored here.
         */
        private int costMoney;
        private String createTime;
        private int likesCount;
        private int likesStatus;
        private int joinCntLimit;
        private String actNumber; //活动id

        public String getActAddress() {
            return actAddress;
        }

        public String getActIntro() {
            return actIntro;
        }

        public String getActLink() {
            return actLink;
        }

        public String getActNumber() {
            return actNumber;
        }

        public int getActStatus() {
            return actStatus;
        }

        public String getActTime() {
            return actTime;
        }

        public String getActTitle() {
            return actTitle;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public int getAppliedCnt() {
            return appliedCnt;
        }

        public int getCostMoney() {
            return costMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getJoinCntLimit() {
            return joinCntLimit;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public int getLikesStatus() {
            return likesStatus;
        }

        public void setActAddress(String actAddress) {
            this.actAddress = actAddress;
        }

        public void setActIntro(String actIntro) {
            this.actIntro = actIntro;
        }

        public void setActLink(String actLink) {
            this.actLink = actLink;
        }

        public void setActNumber(String actNumber) {
            this.actNumber = actNumber;
        }

        public void setActStatus(int actStatus) {
            this.actStatus = actStatus;
        }

        public void setActTime(String actTime) {
            this.actTime = actTime;
        }

        public void setActTitle(String actTitle) {
            this.actTitle = actTitle;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public void setAppliedCnt(int appliedCnt) {
            this.appliedCnt = appliedCnt;
        }

        public void setCostMoney(int costMoney) {
            this.costMoney = costMoney;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setJoinCntLimit(int joinCntLimit) {
            this.joinCntLimit = joinCntLimit;
        }

        public void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }

        public void setLikesStatus(int likesStatus) {
            this.likesStatus = likesStatus;
        }
    }
}
