/*
 * Models a list of pay levels: rows holds the PayLevel entries and total holds a count reported
 * beside them. Each PayLevel pairs an original price and an original amount with a present amount
 * and its price, all doubles, plus int flags such as isCorner and promotion. corner is kept as a
 * string even though it sits beside numeric amounts. payCount is transient, so by default it is
 * neither read from nor written to the reply and is only set in code.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * 10000充值列表获取成功
 */
public class PayLevelBean extends BaseResp {
    /**
     * Static nested, so an entry can be built on its own, as in new PayLevelBean.PayLevel().
     */
    public static class PayLevel {
        /**
         * 可提成的柯币
         */
        private String corner;

        /**
         * createTime and updateTime stay as raw strings; nothing in this class converts them.
         */
        private String createTime;

        /**
         * 是否可提成
         */
        private int isCorner;

        /**
         * Package id as an int; 0 here can mean the value was never set.
         */
        private int OID;

        /**
         * 原价柯币
         */
        private double originalOil;
        /**
         * 原价现金
         */
        private double originalPrice;

        /**
         * Transient long: Java serialization and Gson by default skip it, so it reads 0 after
         * parsing until setPayCount is called.
         */
        private transient long payCount;
        /**
         * 赠送柯币
         */
        private double presentOil;
        /**
         * 赠送柯币对应价格
         */
        private double presentPrice;
        private int promotion;

        private int twoDayCnt;
        private String updateTime;

        public String getCorner() {
            return corner;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsCorner() {
            return isCorner;
        }

        public int getOID() {
            return OID;
        }

        public double getOriginalOil() {
            return originalOil;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public long getPayCount() {
            return payCount;
        }

        public double getPresentOil() {
            return presentOil;
        }

        public double getPresentPrice() {
            return presentPrice;
        }

        public int getPromotion() {
            return promotion;
        }

        public int getTwoDayCnt() {
            return twoDayCnt;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsCorner(int isCorner) {
            this.isCorner = isCorner;
        }

        public void setOID(int OID) {
            this.OID = OID;
        }

        public void setOriginalOil(double originalOil) {
            this.originalOil = originalOil;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPayCount(long payCount) {
            this.payCount = payCount;
        }

        public void setPresentOil(double presentOil) {
            this.presentOil = presentOil;
        }

        public void setPresentPrice(double presentPrice) {
            this.presentPrice = presentPrice;
        }

        public void setPromotion(int promotion) {
            this.promotion = promotion;
        }

        public void setTwoDayCnt(int twoDayCnt) {
            this.twoDayCnt = twoDayCnt;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Null when the reply omits rows; guard against null before iterating.
     */
    private List<PayLevel> rows;
    /**
     * Stored separately from rows, and nothing here keeps the two in step, so rows.size() need not
     * equal total.
     */
    private int total;

    public List<PayLevel> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<PayLevel> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
