/*
 * Holds the same two ints as SignInfoBean.TaskInfo, finishCount and isSign, but at the top level
 * of the reply rather than inside a taskInfo object. The two beans are therefore not
 * interchangeable when parsing.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 *
 * 签到
 *
 * code(返回请求不为10000，提示错误信息)：
 *    10000-签到成功
 *    10001-数据不能为空
 *    10002-Token过期
 *    10003-签过到了
 *    10004-插入失败，已签到
 *    10005-更新失败，文件不存在
 *
 */

public class SignToTaskBean extends BaseResp {

    /**
     * 已签到次数
     */
    private int finishCount;


    /**
     * 该学生是否完成任务
     */
    private int isSign;

    public int getFinishCount() {
        return finishCount;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
