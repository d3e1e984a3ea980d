/*
 * Wraps a nested TaskInfo that holds two ints, finishCount and isSign, read from a taskInfo object
 * in the reply. getTaskInfo returns null when the reply has no taskInfo key.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * 进入App重新获取签到状态
 *
 * code:
 * 10000-签到成功
 * 10001-今天已经签过到了
 * 10002-不能为空
 * 10003-token已过期
 * 10004-Token非法
 * 10005-参数有误
 * 10006-插入失败
 * 10007-获取失败
 * 10008-签到达标
 * {"code":10000,"msg":"提交成功","taskInfo":{"finishCount":0,"isSign":1}}
 * 读取签到数据成功
 */


public class SignInfoBean extends BaseResp {

    /**
     * Static nested, so it can be created without a SignInfoBean instance.
     */
    public static class TaskInfo{

        /**
         * 已签到次数
         */
        private int finishCount;

        /**
         * 是否完成任务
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

    /**
     * 签到信息
     */
    private TaskInfo taskInfo;

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
