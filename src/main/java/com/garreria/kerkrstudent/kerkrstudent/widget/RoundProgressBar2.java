/*
 * Subclass that adds nothing to RoundProgressBar; it declares only the constructor used when
 * inflating from layout XML.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garreria.kerkrstudent.kerkrstudent.weight.RoundProgressBar;

/**
 * The countdown ring of the advert on the splash screen.
 */
public class RoundProgressBar2 extends RoundProgressBar {

    public RoundProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
