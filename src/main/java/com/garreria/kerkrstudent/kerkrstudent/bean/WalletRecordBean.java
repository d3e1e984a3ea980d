/*
 * Carries one list of wallet records plus a separate total count. total is set on its own and is
 * never derived from rows.size(), and rows stays null until set.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.ArrayList;

public class WalletRecordBean extends BaseResp {
    private ArrayList<Record> rows;
    private int total;

    public ArrayList<Record> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(ArrayList<Record> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so records can be created without a WalletRecordBean; each pairs an activity
     * label and a text timestamp with a double reward amount.
     */
    public static class Record {
        private String activity, createTime;
        private double rewardCount;

        public String getActivity() {
            return activity;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getRewardCount() {
            return rewardCount;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRewardCount(double rewardCount) {
            this.rewardCount = rewardCount;
        }
    }
}
