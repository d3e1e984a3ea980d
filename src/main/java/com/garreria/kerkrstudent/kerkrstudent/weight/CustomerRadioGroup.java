/*
 * Wraps the caller's listener in the framework's listener, so it receives the group typed as a
 * CustomerRadioGroup.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A radio group whose listener is told of this group.
 */
public class CustomerRadioGroup extends RadioGroup {

    public CustomerRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads rather than overrides RadioGroup's setter because the parameter type differs.
     * A plain RadioGroup.OnCheckedChangeListener still goes to the inherited method.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group passed on is always this instance, whatever the framework reported.
                listener.onCheckedChanged(CustomerRadioGroup.this, checkedId);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomerRadioGroup group, int checkedId);
    }
}
