/*
 * Ties one photo checkbox to its slot in DailyActivity.selectedPhotos.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps the id of a checked photo at its index of selectedPhotos.
 */
class PhotoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final DailyActivity activity;
    private final int index;

    PhotoCheckedListener(DailyActivity activity, CheckBox checkBox, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // index must be valid in both selectedPhotos and dailyInfo.photoResults. Unchecking writes
        // null, which ImproveSubmitListener then skips.
        activity.selectedPhotos[index] = isChecked ? activity.dailyInfo.photoResults.get(index).photoId : null;
    }
}
