/*
 * Carries the values of an ask-question reply on top of BaseResp: a teacher account id, an own
 * account id, a token, a record id, an answer time and two warning messages. Every member is a
 * plain field with a getter and setter. Nothing is checked or derived, so unset Strings read as
 * null and answerTime reads as 0.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class AskQuestionBean extends BaseResp {

    /**
     * lowOilMsg : 低油量警示语
     * busyMsg : 资源繁忙警示语
     */

    private String teaAccId;
    private String accid;
    private String token;
    private String recordId;
    /**
     * Plain int with no unit given in the code; it reads 0 until set.
     */
    private int answerTime;
    private String lowOilMsg;
    private String busyMsg;

    public String getAccid() {
        return accid;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public String getBusyMsg() {
        return busyMsg;
    }

    public String getLowOilMsg() {
        return lowOilMsg;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTeaAccId() {
        return teaAccId;
    }

    public String getToken() {
        return token;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public void setBusyMsg(String busyMsg) {
        this.busyMsg = busyMsg;
    }

    public void setLowOilMsg(String lowOilMsg) {
        this.lowOilMsg = lowOilMsg;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTeaAccId(String teaAccId) {
        this.teaAccId = teaAccId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
