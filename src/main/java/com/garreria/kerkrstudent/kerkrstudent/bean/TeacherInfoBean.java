/*
 * Serializable holder for one teacher: avatar, name and id, all strings. The constructor sets all
 * three together, and the setters can change them later.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.io.Serializable;

public class TeacherInfoBean implements Serializable {

    /**
     * The parameter order is name, imgUrl, teacherId, and imgUrl goes to teacherAvatar. There is
     * no no-argument constructor, so every instance needs all three values up front.
     */
    public TeacherInfoBean(String name, String imgUrl, String teacherId){
        this.teacherName = name;
        this.teacherAvatar = imgUrl;
        this.teacherId = teacherId;
    }

    /**
     * 头像
     */
    private String teacherAvatar;

    /**
     * 姓名
     */
    private String teacherName;

    /**
     * 教师id
     */
    private String teacherId;



    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
