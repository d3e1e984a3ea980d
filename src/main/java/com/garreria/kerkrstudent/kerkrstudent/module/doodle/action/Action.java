/*
 * Abstract base for a drawing action on an Android Canvas, holding start and end coordinates, a
 * colour and a size. Subclasses update the action through onMove and paint it in onDraw; onStart
 * is an optional hook that does nothing here, and isSequentialAction reports false unless
 * overridden.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle.action;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * action
 */

public abstract class Action {
    // common filed. start position
    protected float startX;
    protected float startY;

    // common filed. end position
    protected float stopX;
    protected float stopY;

    // common filed. color
    protected int color = Color.BLACK;

    // common filed. size
    protected int size;

    /**
     * The end point starts equal to the start point and stays there until a subclass's onMove
     * changes it.
     */
    Action(float startX, float startY, int color, int size) {
        this.startX = startX;
        this.startY = startY;
        this.stopX = startX;
        this.stopY = startY;
        this.color = color;
        this.size = size;
    }

    public boolean isSequentialAction() {
        return false;
    }

    public void onStart(Canvas canvas) {
        // nothing
    }

    public abstract void onMove(float x, float y);

    public abstract void onDraw(Canvas canvas);
}
