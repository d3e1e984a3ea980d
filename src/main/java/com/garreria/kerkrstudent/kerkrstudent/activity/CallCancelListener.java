/*
 * Closes the call dialog and does nothing else; the activity passed in is not kept.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;

class CallCancelListener implements DialogInterface.OnClickListener {
    CallCancelListener(AboutActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
