/*
 * Abstract base over CountDownTimer that only passes both times on; subclasses still owe onTick
 * and onFinish.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.os.CountDownTimer;

/**
 * A countdown of millisInFuture that ticks every countDownInterval; subclasses say what each tick
 * and the end show.
 */
public abstract class CountdownTimerBase extends CountDownTimer {

    public CountdownTimerBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
