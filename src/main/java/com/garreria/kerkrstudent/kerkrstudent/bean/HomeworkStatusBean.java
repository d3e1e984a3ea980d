/*
 * Holds one reply that gives, for each of four subjects, a homework status string and the remain
 * value after uploading that subject, plus the overall remainOil. Gson fills it through
 * @SerializedName, so the JSON keys "01" to "04" land in the four status fields and "upload01" to
 * "upload04" in the four remain fields. remainOil has no annotation and so keeps its field name as
 * its key. The getters and setters only read and write these fields, with no checks.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 10000-获取成功
 * 10001-获取失败
 *
 */
public class HomeworkStatusBean extends BaseResp {

    /**
     * 各科作业状态
     */
    @SerializedName("01")
    private String statusChinese;
    /**
     * The number in the key picks the subject: "02" fills statusMath and pairs with "upload02" for
     * remainMath below; renaming the Java field leaves the JSON key unchanged.
     */
    @SerializedName("02")
    private String statusMath;
    @SerializedName("03")
    private String statusEnglish;
    @SerializedName("04")
    private String statusArticle;

    /**
     * 柯币余额
     */
    private int remainOil;

    /**
     * 各科上传后的柯币余额
     */
    @SerializedName("upload01")
    private int remainChinese;
    /**
     * These are ints, so a value Gson never sets stays 0, and 0 cannot be told apart from a key
     * the reply left out.
     */
    @SerializedName("upload02")
    private int remainMath;
    @SerializedName("upload03")
    private int remainEnglish;
    @SerializedName("upload04")
    private int remainArticle;

    public int getRemainArticle() {
        return remainArticle;
    }

    public int getRemainChinese() {
        return remainChinese;
    }

    public int getRemainEnglish() {
        return remainEnglish;
    }

    public int getRemainMath() {
        return remainMath;
    }

    public int getRemainOil() {
        return remainOil;
    }

    public String getStatusArticle() {
        return statusArticle;
    }

    public String getStatusChinese() {
        return statusChinese;
    }

    public String getStatusEnglish() {
        return statusEnglish;
    }

    public String getStatusMath() {
        return statusMath;
    }

    public void setRemainArticle(int remainArticle) {
        this.remainArticle = remainArticle;
    }

    public void setRemainChinese(int remainChinese) {
        this.remainChinese = remainChinese;
    }

    public void setRemainEnglish(int remainEnglish) {
        this.remainEnglish = remainEnglish;
    }

    public void setRemainMath(int remainMath) {
        this.remainMath = remainMath;
    }

    public void setRemainOil(int remainOil) {
        this.remainOil = remainOil;
    }

    public void setStatusArticle(String statusArticle) {
        this.statusArticle = statusArticle;
    }

    public void setStatusChinese(String statusChinese) {
        this.statusChinese = statusChinese;
    }

    public void setStatusEnglish(String statusEnglish) {
        this.statusEnglish = statusEnglish;
    }

    public void setStatusMath(String statusMath) {
        this.statusMath = statusMath;
    }

}
