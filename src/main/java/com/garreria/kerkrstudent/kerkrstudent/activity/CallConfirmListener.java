/*
 * Confirm button of the call dialog on the About screen: it closes the dialog and hands the
 * service number to the dialler.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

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
        // ACTION_DIAL only opens the dialler with the number filled in, so the user still places
        // the call and no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
    }
}
