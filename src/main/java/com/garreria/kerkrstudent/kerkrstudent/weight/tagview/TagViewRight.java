/*
 * Mirror of the left tag, inflated from view_tag_right. Its constructor binds the four animated
 * views and starts the chain. Setting the text background pads the text 16 pixels on the left and
 * 30 on the right.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class TagViewRight extends TagView
{

    public TagViewRight(Context context)
    {
        this(context, null);
    }

    public TagViewRight(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tag_right, this);
        textview = (TextView) this.findViewById(R.id.text);
        blackIcon1 = (ImageView) this.findViewById(R.id.blackIcon1);
        blackIcon2 = (ImageView) this.findViewById(R.id.blackIcon2);
        brandIcon = (ImageView) this.findViewById(R.id.brandIcon);
        // Must come after the view lookups, because the chain uses the icons.
        setVisible();
    }

    @Override
    public void setTextViewBg(int drawable) {
        super.setTextViewBg(drawable);
        textview.setPadding(16, 0, 30, 0);
    }
}
