/*
 * An ImageView that shows press feedback through a color filter instead of a separate pressed
 * drawable.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that darkens while pressed.
 */
public class FilterImageView extends ImageView {
    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Multiplying by Color.GRAY scales each channel to about 53 percent; releasing clears
        // every color filter on the view, not just this one.
        if (pressed) setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        else clearColorFilter();
    }
}
