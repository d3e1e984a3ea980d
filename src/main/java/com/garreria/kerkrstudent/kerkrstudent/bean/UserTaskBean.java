/*
 * Holds a task list response: a taskCount number and a list of UserTask entries, each describing
 * one task with its icon, text, counts and several int codes. Everything is plain storage.
 * taskCount is set separately from the list, and nothing keeps it equal to taskInfo's size.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * 用户任务
 */
public class UserTaskBean extends BaseResp {

    private int taskCount;
    /**
     * Null until setTaskInfo is called, and returned by the getter as the same reference that was
     * set.
     */
    private List<UserTask> taskInfo;

    public int getTaskCount() {
        return taskCount;
    }

    public List<UserTask> getTaskInfo() {
        return taskInfo;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setTaskInfo(List<UserTask> taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * One task entry. All int fields default to 0 and the Strings to null when unset. taskAction,
     * taskStatus and taskType are raw codes; this class defines no meaning for any of their
     * values.
     */
    public static class UserTask {
        private String icon;
        private String info;
        /**
         * limitCount and pointCount are independent ints; nothing here checks them against each
         * other or against zero.
         */
        private int limitCount;
        private int pointCount;
        private int taskAction;
        private int taskId;
        private int taskStatus;
        private int taskType;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getInfo() {
            return info;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getPointCount() {
            return pointCount;
        }

        public int getTaskAction() {
            return taskAction;
        }

        public int getTaskId() {
            return taskId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }

        public void setTaskAction(int taskAction) {
            this.taskAction = taskAction;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
