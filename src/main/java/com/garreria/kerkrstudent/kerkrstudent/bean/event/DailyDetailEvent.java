/*
 * Each constructor fills only the fields its kind of action needs, while the teacher and photo-url
 * fields can be filled afterward through setters.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * An action on the daily report: 0 report a photo, 1 ask the teacher, 2 rate the report.
 */
public class DailyDetailEvent {
    private int type;
    private String photoId;
    private String teacherId;
    private String teacherName;
    private String teacherAvatar;
    private String photoUrl;
    /**
     * Stays 0 unless the four-argument constructor is used.
     */
    private int rateCount;
    private String[] pages;
    private String photoIds;

    /**
     * Type alone; every other field stays null or 0 until a setter fills it.
     */
    public DailyDetailEvent(int type) {
        this.type = type;
    }

    /**
     * Type plus one photo id; the teacher and url fields can still be added through setters before
     * the event is posted.
     */
    public DailyDetailEvent(int type, String photoId) {
        this.type = type;
        this.photoId = photoId;
    }

    /**
     * Type with a rate count, the pages and the photo ids; photoIds is one string while pages is
     * an array, and that array is kept by reference, not copied.
     */
    public DailyDetailEvent(int type, int rateCount, String[] pages, String photoIds) {
        this.type = type;
        this.rateCount = rateCount;
        this.pages = pages;
        this.photoIds = photoIds;
    }

    public int getType() {
        return type;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getRateCount() {
        return rateCount;
    }

    public String[] getPages() {
        return pages;
    }

    public String getPhotoIds() {
        return photoIds;
    }
}
