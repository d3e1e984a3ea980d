package com.garreria.kerkrstudent.kerkrstudent.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the seconds on the "send code" button and keeps it disabled until the time is up.
 */
public class CodeTimeCount extends CountDownTimer {
    private final TextView button;
    private final CharSequence label;

    public CodeTimeCount(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(label);
    }
}
