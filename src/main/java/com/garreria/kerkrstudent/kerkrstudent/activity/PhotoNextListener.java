package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;

/**
 * From the picked photos on to the reasons.
 */
class PhotoNextListener implements DialogInterface.OnClickListener {
    private final DailyActivity activity;
    private final int nextStusTag;

    PhotoNextListener(DailyActivity activity, int nextStusTag) {
        this.activity = activity;
        this.nextStusTag = nextStusTag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showImproveDialog(nextStusTag, activity.selectedPhotos);
    }
}
