/*
 * Closes the photo dialog without going on to the reasons; the activity passed in is not kept.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;

class PhotoCancelListener implements DialogInterface.OnClickListener {
    PhotoCancelListener(DailyActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
