/*
 * Countdown bound to one button: the text the button has at construction is kept and put back at
 * the end, and each tick shows the whole seconds left.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.widget.TextView;

/**
 * Disables the send-code button while the resend countdown runs and shows the seconds left on
 * it; at the end the button is enabled again with its first text.
 */
public class SendCodeTimer extends CountdownTimerBase {
    private final TextView button;
    private final CharSequence text;

    public SendCodeTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Read once here, so text set on the button during the countdown is replaced by this at
        // the end.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates: 59500ms left shows 59s.
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
