/*
 * One step of a stroke, as it travels through the call's data tunnel: the step kind and a point
 * given as fractions of the board's size.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle;

/**
 * One step of a stroke as it travels through the call's data tunnel: "step:x,y;", with x and y as fractions of the
 * board's width and height, so boards of other sizes draw it in the same place.
 */
public class Transaction {
    /**
     * START begins a stroke and MOVE extends the current one.
     */
    static final byte START = 1;
    static final byte MOVE = 2;
    /** Sent by the teacher's side: "9:height,xxx,yyy,what;" places the photo under the board. */
    static final byte PHOTO = 9;

    /**
     * Fields are final and package-private, so a Transaction never changes once built.
     */
    final byte step;
    final float x;
    final float y;

    Transaction(byte step, float x, float y) {
        this.step = step;
        this.x = x;
        this.y = y;
    }

    String pack() {
        // The byte prints as its decimal value: a START at 0.25, 0.5 packs to "1:0.25,0.5;".
        return step + ":" + x + "," + y + ";";
    }
}
