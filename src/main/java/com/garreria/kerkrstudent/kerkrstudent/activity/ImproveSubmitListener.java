/*
 * Submit button of the reasons dialog, the last of the rating, photo and reason steps. It turns
 * the photo slots into one id string and passes it, with the rating and reason, to submitReason.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the rating with the picked photos and the reason chosen or typed.
 */
class ImproveSubmitListener implements DialogInterface.OnClickListener {
    private final DailyActivity activity;
    private final String[] photoIds;
    private final int rating;

    ImproveSubmitListener(DailyActivity activity, String[] photoIds, int rating) {
        this.activity = activity;
        this.photoIds = photoIds;
        this.rating = rating;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<String> ids = new ArrayList<>();
        // photoIds has one slot per photo, with null where a photo is unchecked. Only filled slots
        // are joined, so {"a", null, "c"} gives "a,c" and no picks give an empty string.
        for (String id : photoIds) {
            if (id != null) ids.add(id);
        }
        // A reason picked from the list wins over any typed text.
        String reason = activity.selectedReason != null ? activity.selectedReason : activity.reasonInput.getText().toString();
        dialog.dismiss();
        activity.submitReason(rating, TextUtils.join(",", ids), reason);
    }
}
