/*
 * Carries, for one picture, groupId, photoId, qiniuKey, token and taskStatus, plus oldPhotoId and
 * photoSort, all as strings. Every getter and setter only reads or writes its own field, with no
 * checks or conversion in this class.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/*
上传重新订正作业

code:
   10000-成功
   10001-数值出错
   10002-普通异常
 */

public class ReUploadWorkBean extends BaseResp {
    private String groupId;
    private String photoId;
    private String qiniuKey;
    private String token;
    /**
     * Kept as a string, so compare it with string values such as "1", not with ints.
     */
    private String taskStatus;


    public String getGroupId() {
        return groupId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getQiniuKey() {
        return qiniuKey;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getToken() {
        return token;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * 此作业ID的唯一标识
     */
    private String oldPhotoId;

    /**
     * 此作业的排序编号
     */
    private String photoSort;

    public String getOldPhotoId() {
        return oldPhotoId;
    }

    /**
     * A string here, as in PictureResultBean.Info, so ordering by number needs parsing first; as
     * text, "10" sorts before "2".
     */
    public String getPhotoSort() {
        return photoSort;
    }

    public void setOldPhotoId(String oldPhotoId) {
        this.oldPhotoId = oldPhotoId;
    }

    public void setPhotoSort(String photoSort) {
        this.photoSort = photoSort;
    }
}
