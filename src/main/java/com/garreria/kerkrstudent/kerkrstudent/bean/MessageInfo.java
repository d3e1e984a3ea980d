/*
 * Serializable holder for one notification: title, message text, time and notificationId as
 * strings, plus a read flag. Values come in through the four-argument constructor or the setters
 * and go out through the getters.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String title;
    private String message;
    private String time;
    private String notificationId;
    private boolean isRead;

    /**
     * Leaves every string null and isRead false, for code that fills the object through the
     * setters.
     */
    public MessageInfo(){}

    /**
     * Does not touch isRead, so a new message starts unread until setRead(true) is called.
     */
    public MessageInfo(String title, String message, String time, String notificationId){
        this.title = title;
        this.message = message;
        this.time = time;
        this.notificationId = notificationId;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
