/*
 * Carries one int telling which part of the user's info changed, fixed at construction.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * The user's info changed: type 0 the avatar, 1 the other fields.
 */
public class UpdateInfoEvent {
    private int type;

    public UpdateInfoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
