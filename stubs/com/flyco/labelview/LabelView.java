// Stand-in for FlycoLabelView (com.flyco.labelview.LabelView): a small corner label with its text.
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain rectangle here; Flyco's draws a rotated corner triangle.
 */
public class LabelView extends TextView {
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x30, 0x7B, 0xE8));
        setTextColor(Color.WHITE);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
    }
}
