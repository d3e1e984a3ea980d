/*
 * Models one day's detail reply as Gson reads it: day-level fields at the top, a list of
 * PhotoResult objects under the key photoResult, and inside each photo a list of PointsList points
 * under pointsResult. Most SerializedName values repeat the field name, and only those two lists
 * use keys that differ from their Java names. The classes only store values through getters and
 * setters, with no logic.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyDetailBean extends BaseResp {

    /**
     * comment, groupId and level belong to the whole day's record; PhotoResult has its own comment
     * and groupId fields, which are filled separately from the nested objects.
     */
    @SerializedName("comment")
    private String comment;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("level")
    private String level;
    @SerializedName("status")
    private String status;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * countRight and countError are Strings, so callers must parse them before adding or
     * comparing; nothing here checks that they are numeric.
     */
    @SerializedName("countRight")
    private String countRight;
    @SerializedName("countError")
    private String countError;
    /**
     * The key photoResult is singular while the field name is plural. The initializer gives an
     * empty list when an instance is made through its constructor, but setPhotoResults may store
     * any list, including null.
     */
    @SerializedName("photoResult")
    private ArrayList<PhotoResult> photoResults = new ArrayList<>();

    /**
     * This field is public as well as reachable through isToday() and setToday(), so code may also
     * write it directly; the nested PhotoResult has its own separate isToday.
     */
    @SerializedName("isToday")
    public boolean isToday;

    public String getComment() {
        return comment;
    }

    public String getCountError() {
        return countError;
    }

    public String getCountRight() {
        return countRight;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through it
     * changes this bean.
     */
    public ArrayList<PhotoResult> getPhotoResults() {
        return photoResults;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCountError(String countError) {
        this.countError = countError;
    }

    public void setCountRight(String countRight) {
        this.countRight = countRight;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPhotoResults(ArrayList<PhotoResult> photoResults) {
        this.photoResults = photoResults;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Non-static inner class: creating one in code needs an enclosing DailyDetailBean, as in
     * outer.new PhotoResult(). It holds one photo's URL, width and height, teacher and org
     * details, status fields and the points marked on it.
     */
    public class PhotoResult {

        @SerializedName("cause")
        private String cause;
        @SerializedName("orgId")
        private String orgId;
        @SerializedName("groupId")
        private String groupId;
        @SerializedName("teacherId")
        private String teacherId;
        @SerializedName("orgName")
        private String orgName;
        /**
         * hasReported and taskStatus are Strings rather than a boolean or enum, so callers compare
         * them as text.
         */
        @SerializedName("hasReported")
        private String hasReported;
        @SerializedName("photoId")
        private String photoId;
        @SerializedName("taskStatus")
        private String taskStatus;
        @SerializedName("teacherHeadUrl")
        private String teacherHeadUrl;
        @SerializedName("teacherName")
        private String teacherName;
        @SerializedName("photoUrl")
        private String photoUrl;
        /**
         * width and height are ints that read 0 until set; nothing here checks that they are
         * positive.
         */
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        /**
         * This is separate from the outer bean's isToday, so a photo's flag can differ from the
         * day's flag.
         */
        @SerializedName("isToday")
        private boolean isToday;
        /**
         * The key pointsResult fills the field pointsLists; as with photoResults, setPointsLists
         * may replace it with any list.
         */
        @SerializedName("pointsResult")
        private ArrayList<PointsList> pointsLists = new ArrayList<>();
        @SerializedName("comment")
        private String comment;

        public String getCause() {
            return cause;
        }

        public String getComment() {
            return comment;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHasReported() {
            return hasReported;
        }

        public int getHeight() {
            return height;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPhotoId() {
            return photoId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<PointsList> getPointsLists() {
            return pointsLists;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public String getTeacherHeadUrl() {
            return teacherHeadUrl;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getWidth() {
            return width;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setHasReported(String hasReported) {
            this.hasReported = hasReported;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setPointsLists(ArrayList<PointsList> pointsLists) {
            this.pointsLists = pointsLists;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTeacherHeadUrl(String teacherHeadUrl) {
            this.teacherHeadUrl = teacherHeadUrl;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setToday(boolean today) {
            isToday = today;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Inner class of PhotoResult, so building one in code needs a PhotoResult instance. Each
         * entry is one marked point with x and y floats, an int result, direction and content
         * text, and an optional voice id and length.
         */
        public class PointsList {

            /**
             * The int result has no values defined here.
             */
            @SerializedName("result")
            private int result;
            @SerializedName("direction")
            private String direction;
            /**
             * Declared before pointx; the order does not matter, since each value is matched by
             * its key.
             */
            @SerializedName("pointy")
            private float pointy;
            @SerializedName("content")
            private String content;
            @SerializedName("pointx")
            private float pointx;
            @SerializedName("voiceId")
            private String voiceId;
            /**
             * voiceLength reads 0 and voiceId reads null when their keys are absent from the
             * entry.
             */
            @SerializedName("voiceLength")
            private int voiceLength;

            public String getContent() {
                return content;
            }

            public String getDirection() {
                return direction;
            }

            public float getPointx() {
                return pointx;
            }

            public float getPointy() {
                return pointy;
            }

            public int getResult() {
                return result;
            }

            public String getVoiceId() {
                return voiceId;
            }

            public int getVoiceLength() {
                return voiceLength;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public void setPointx(float pointx) {
                this.pointx = pointx;
            }

            public void setPointy(float pointy) {
                this.pointy = pointy;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public void setVoiceId(String voiceId) {
                this.voiceId = voiceId;
            }

            public void setVoiceLength(int voiceLength) {
                this.voiceLength = voiceLength;
            }
        }
    }
}
