package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the dialler to call the service line.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    private final AboutActivity activity;

    CallConfirmListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_DIAL));
    }
}
