/*
 * Adds nothing to SendCodeTimer. The constructor passes the button, the total time and the tick
 * interval straight through.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.widget.SendCodeTimer;

/**
 * The old screens' name for the send-code countdown.
 */
public class CodeTimeCount extends SendCodeTimer {

    public CodeTimeCount(TextView button, long millisInFuture, long countDownInterval) {
        super(button, millisInFuture, countDownInterval);
    }
}
