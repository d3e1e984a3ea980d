/*
 * Models a list of pay records. Gson reads the JSON key "paylist" into payList through
 * @SerializedName. Each Record in the list describes one payment: the money paid as a double, the
 * amount put in and the remaining balance as ints, and payType and comment as strings. total is an
 * int stored beside the list.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayRecordBean extends BaseResp {

    /**
     * Static nested, so Gson can build each list element without a PayRecordBean instance.
     */
    public static class Record {

        private String comment;
        private String createTime;

        /**
         * 充值种类
         */
        private int infoType;

        /**
         * 充入柯币
         */
        private int inputOil;

        /**
         * 付款金额
         */
        private double payMoney;

        /**
         * 付款方式
         */
        private String payType;

        /**
         * 余额（柯币）
         */
        private int remainOil;

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getInfoType() {
            return infoType;
        }

        public int getInputOil() {
            return inputOil;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getPayType() {
            return payType;
        }

        public int getRemainOil() {
            return remainOil;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public void setInputOil(int inputOil) {
            this.inputOil = inputOil;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setRemainOil(int remainOil) {
            this.remainOil = remainOil;
        }
    }

    /**
     * The key is all lower case, "paylist"; renaming the field keeps the mapping working, but
     * changing this string breaks it.
     */
    @SerializedName("paylist")
    private List<Record> payList;
    /**
     * Nothing ties total to payList.size(), so callers should not assume the two match.
     */
    private int total;

    public List<Record> getPayList() {
        return payList;
    }

    public int getTotal() {
        return total;
    }

    public void setPayList(List<Record> payList) {
        this.payList = payList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
