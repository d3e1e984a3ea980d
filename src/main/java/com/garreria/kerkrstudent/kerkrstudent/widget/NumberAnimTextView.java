/*
 * Parses the string as a BigDecimal and drives a 0..1 ValueAnimator. On each frame the fraction
 * times the number is written as text, cut to the number's own decimal places. Text that does not
 * parse is set as it is, with no animation.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.math.BigDecimal;

/**
 * Shows a number by counting up to it from 0 over the set duration, with the number's own
 * decimals.
 */
public class NumberAnimTextView extends AppCompatTextView {
    private long duration = 1000;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNumberString(String number) {
        final BigDecimal end;
        try {
            end = new BigDecimal(number);
        } catch (NumberFormatException e) {
            setText(number);
            return;
        }
        // 1E+3 has scale -3 and is shown with no decimals.
        final int scale = Math.max(0, end.scale());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = end.multiply(new BigDecimal(animation.getAnimatedFraction()));
                // ROUND_DOWN truncates: for 12.5 at fraction 0.5 the product 6.25 shows as 6.2,
                // and the last frame shows 12.5.
                setText(value.setScale(scale, BigDecimal.ROUND_DOWN).toPlainString());
            }
        });
        animator.start();
    }
}
