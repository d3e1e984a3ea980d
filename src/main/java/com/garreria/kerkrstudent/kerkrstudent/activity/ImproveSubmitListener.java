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
    private final int taskIndex;

    ImproveSubmitListener(DailyActivity activity, String[] photoIds, int taskIndex) {
        this.activity = activity;
        this.photoIds = photoIds;
        this.taskIndex = taskIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<String> ids = new ArrayList<>();
        for (String id : photoIds) {
            if (id != null) ids.add(id);
        }
        String reason = activity.selectedReason != null ? activity.selectedReason : activity.reasonInput.getText().toString();
        dialog.dismiss();
        activity.submitReason(taskIndex, TextUtils.join(",", ids), reason);
    }
}
