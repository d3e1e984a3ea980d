/*
 * Carries the number of the event that was acted on and its new like status, both fixed at
 * construction.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * An event was liked (1) or unliked (0).
 */
public class UpDownEvent {
    private String actNumber;
    private int likesStatus;

    /**
     * Both values are stored as given; nothing checks that likesStatus is 0 or 1.
     */
    public UpDownEvent(String actNumber, int likesStatus) {
        this.actNumber = actNumber;
        this.likesStatus = likesStatus;
    }

    public String getActNumber() {
        return actNumber;
    }

    public int getLikesStatus() {
        return likesStatus;
    }
}
