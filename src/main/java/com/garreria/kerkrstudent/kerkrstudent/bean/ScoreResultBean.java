/*
 * Holds a remainOil int and a taskStatus string. Because the status arrives as the text "0" or
 * "1", compare it with "1" and not with the int 1.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class ScoreResultBean extends BaseResp {

    private int remainOil;

    /**
     * 作业状态（0,批改失败；1,批改成功）
     */
    private String taskStatus;

    public int getRemainOil() {
        return remainOil;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setRemainOil(int remainOil) {
        this.remainOil = remainOil;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
