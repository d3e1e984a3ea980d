/*
 * Closes the reasons dialog without sending anything; the activity passed in is not kept.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;

class ImproveCancelListener implements DialogInterface.OnClickListener {
    ImproveCancelListener(DailyActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
