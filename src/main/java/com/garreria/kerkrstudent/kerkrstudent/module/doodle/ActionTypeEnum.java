/*
 * Single-constant enum pairing Path with the int 1 that getValue returns.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle;

/**
 * The kinds of drawing action the board knows; the value is what SupportActionType keys them by.
 */
public enum ActionTypeEnum {
    Path(1);

    private final int value;

    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
