/*
 * AppCompatEditText with only the XML inflation constructor and no added behavior.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field.
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
