/*
 * Gson reads the key gifts into a list of Goods, each holding one gift's name, image, info text,
 * counts, oil and point costs, worth and a start and end time. No field is derived or validated,
 * and the class only stores what it is given.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsBean extends BaseResp {

    /**
     * The field name differs from its JSON key gifts; changing this key means a reply that uses
     * gifts no longer fills the list. The field is null until set or read.
     */
    @SerializedName("gifts")
    private List<Goods> goods;

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public static class Goods {

        private int canOil;
        /**
         * convertCount and giftCount are separate counters with no check between them.
         */
        private int convertCount;
        private int convertType;
        /**
         * costOil, costPoint and canOil are independent ints; nothing here relates them or keeps
         * them non-negative.
         */
        private int costOil;
        private int costPoint;
        /**
         * endTime and startTime are kept as unparsed text, so the caller must parse them before
         * comparing.
         */
        private String endTime;
        private int giftCount;
        private String giftImage;
        private String giftInfo;
        private String giftName;
        /**
         * The JSON key giftNumber fills the field id, so getId and setId read and write what the
         * reply calls giftNumber.
         */
        @SerializedName("giftNumber")
        private int id;
        private int giftType;
        /**
         * A double, so an amount such as 9.9 is stored in binary floating point and may not be
         * exact.
         */
        private double giftWorth;
        private String startTime;

        public int getCanOil() {
            return canOil;
        }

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

        public String getEndTime() {
            return endTime;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public String getGiftInfo() {
            return giftInfo;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftType() {
            return giftType;
        }

        public double getGiftWorth() {
            return giftWorth;
        }

        public int getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setCanOil(int canOil) {
            this.canOil = canOil;
        }

        public void setConvertCount(int convertCount) {
            this.convertCount = convertCount;
        }

        public void setConvertType(int convertType) {
            this.convertType = convertType;
        }

        public void setCostOil(int costOil) {
            this.costOil = costOil;
        }

        public void setCostPoint(int costPoint) {
            this.costPoint = costPoint;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public void setGiftInfo(String giftInfo) {
            this.giftInfo = giftInfo;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public void setGiftWorth(double giftWorth) {
            this.giftWorth = giftWorth;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
