/*
 * Next button of the photo dialog, which moves on to the reasons dialog.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;

/**
 * From the picked photos on to the reasons.
 */
class PhotoNextListener implements DialogInterface.OnClickListener {
    private final DailyActivity activity;
    private final int rating;

    PhotoNextListener(DailyActivity activity, int rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The rating and the array the checkboxes filled are handed on together, so the reasons
        // dialog submits that same selection.
        activity.showImproveDialog(rating, activity.selectedPhotos);
    }
}
