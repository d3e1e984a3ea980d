/*
 * Callback given the tapped row view and its index in the item array.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.view.View;

/**
 * Told which row of a bottom sheet was tapped.
 */
public interface BottomSheetListener {
    void onItemClick(View view, int position);
}
