/*
 * Holds a list of QuestionItem entries, each pairing a date string and a week string with an int
 * count of errors. The list is null until it is set, so callers check it before looping.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.ArrayList;

/*
错题列表
 */

public class QuestionListBean extends BaseResp {
    private ArrayList<QuestionItem> result;

    public ArrayList<QuestionItem> getResult() {
        return result;
    }

    public void setResult(ArrayList<QuestionItem> result) {
        this.result = result;
    }

    public static class QuestionItem{
        private String date;
        private String week;
        /**
         * Int count that stays 0 until a value is set.
         */
        private int countError;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public int getCountError() {
            return countError;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setCountError(int countError) {
            this.countError = countError;
        }
    }
}
