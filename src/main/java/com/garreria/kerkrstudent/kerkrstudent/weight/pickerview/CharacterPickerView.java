/*
 * Picker of one or two linked text wheels, built from NumberPickers laid side by side. setPicker
 * fills the first wheel and, when sub-lists are given, fills the second with the sub-list at index
 * 0. Turning the first wheel refills the second from secondItems and resets it to its first entry.
 * Every change on either wheel reports both current positions to the listener, with 0 as the third
 * option.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * One or two wheels of text: the second wheel lists the entries under the first wheel's choice.
 */
public class CharacterPickerView extends LinearLayout {
    private final NumberPicker first, second;
    /**
     * Indexed by the first wheel's position. Null means the second wheel is hidden and never
     * refilled.
     */
    private List<List<String>> secondItems;
    private OnOptionChangedListener listener;

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        // Width 0 with weight 1 splits the row evenly; when the second wheel is gone, the first
        // takes the whole row.
        addView(first, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(second, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        first.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (secondItems != null) fill(second, secondItems.get(newVal));
            changed();
        });
        second.setOnValueChangedListener((picker, oldVal, newVal) -> changed());
    }

    public void setPicker(List<String> items) {
        setPicker(items, null);
    }

    public void setPicker(List<String> items, List<List<String>> subItems) {
        secondItems = subItems;
        fill(first, items);
        second.setVisibility(subItems == null ? View.GONE : View.VISIBLE);
        if (subItems != null) fill(second, subItems.get(0));
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        // setValue from code does not call the value-changed listener, so the second wheel is
        // refilled here by hand before option2 is applied.
        first.setValue(option1);
        if (secondItems != null) {
            fill(second, secondItems.get(option1));
            second.setValue(option2);
        }
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Each list needs at least one entry, because the range is 0..size-1.
     */
    private static void fill(NumberPicker picker, List<String> items) {
        // Clearing the old labels first keeps the picker from reading an old, shorter array while
        // the range changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(0);
    }

    private void changed() {
        // option2 is the second wheel's value, even while that wheel is hidden.
        if (listener != null) listener.onOptionChanged(first.getValue(), second.getValue(), 0);
    }

    public interface OnOptionChangedListener {
        void onOptionChanged(int option1, int option2, int option3);
    }
}
