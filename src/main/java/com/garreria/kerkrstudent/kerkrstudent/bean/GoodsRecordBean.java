/*
 * Gson fills a list of GoodsRecord from the key records; each record holds one order's number,
 * gift details, costs, user, times, status and reason. Unlike in GoodsBean.Goods, giftType here is
 * a String and costOil is transient. Everything else is plain storage with getters and setters.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsRecordBean extends BaseResp {

    /**
     * Null until set; the getter hands back the stored list, not a copy.
     */
    @SerializedName("records")
    private List<GoodsRecord> goodsRecords;

    public List<GoodsRecord> getGoodsRecords() {
        return goodsRecords;
    }

    public void setGoodsRecords(List<GoodsRecord> goodsRecords) {
        this.goodsRecords = goodsRecords;
    }

    public static class GoodsRecord {

        private int convertCount;
        private int convertType;
        /**
         * Transient, so Gson with its default settings neither reads nor writes it: a reply's
         * costOil value is dropped and the field stays 0 unless setCostOil is called.
         */
        private transient int costOil;
        private int costPoint;
        private String finishTime;
        private String giftImage;
        private String giftName;
        /**
         * A String here, unlike the int giftType in GoodsBean.Goods, so values from the two beans
         * cannot be compared without conversion.
         */
        private String giftType;
        /**
         * Maps to the key giftNumber by its own name.
         */
        private int giftNumber;
        /**
         * The key GiftNumber with a capital G fills id. Gson compares keys case-sensitively, so
         * this key differs from giftNumber above and the two fields are filled independently.
         */
        @SerializedName("GiftNumber")
        private int id;
        private String info;
        private String orderNumber;
        /**
         * reason and info are free text and stay null when their keys are absent.
         */
        private String reason;
        /**
         * remainTime, startTime and finishTime are unparsed Strings.
         */
        private String remainTime;
        private String startTime;
        /**
         * An int status code with no values defined here; it reads 0 until set.
         */
        private int status;
        private String userId;
        private String userName;

        public int getConvertCount() {
            return convertCount;
        }

        public int getConvertType() {
            return convertType;
        }

        public int getCostOil() {
            return costOil;
        }

        public int getCostPoint() {
            return costPoint;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftNumber() {
            return giftNumber;
        }

        public String getGiftType() {
            return giftType;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getReason() {
            return reason;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setConvertCount(int convertCount) {
            this.convertCount = convertCount;
        }

        public void setConvertType(int convertType) {
            this.convertType = convertType;
        }

        /**
         * Setting it here is how costOil gets a non-zero value, since default Gson skips the
         * field.
         */
        public void setCostOil(int costOil) {
            this.costOil = costOil;
        }

        public void setCostPoint(int costPoint) {
            this.costPoint = costPoint;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftNumber(int giftNumber) {
            this.giftNumber = giftNumber;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemainTime(String remainTime) {
            this.remainTime = remainTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
