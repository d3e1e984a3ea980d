/*
 * Subclass that adds nothing to its parent; it declares only the constructor used when inflating
 * from layout XML.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.GasStation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The oil tank wave of the gas station screen, the same view as weight.DynamicWave.
 */
public class DynamicWave extends com.garreria.kerkrstudent.kerkrstudent.weight.DynamicWave {

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
