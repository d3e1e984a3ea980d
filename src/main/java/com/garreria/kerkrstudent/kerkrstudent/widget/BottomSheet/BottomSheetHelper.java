/*
 * Builds a themed BottomSheetDialog holding a vertical column of padded text rows, one per string.
 * Each row has its own click listener that closes the dialog and reports the row's index. The
 * dialog is shown at once, nothing is kept after show returns, and an empty array gives an empty
 * sheet.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;

/**
 * Shows a bottom sheet listing the given items; a tap closes it and tells the listener the
 * item's position.
 */
public class BottomSheetHelper {

    public static void show(Activity activity, String[] items, final BottomSheetListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.MyBottomSheetDialogTheme);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels: at density 2 each side gets 32px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // A final copy of i gives each listener the index of its own row.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so it is already closing
                    // when the listener acts.
                    dialog.dismiss();
                    listener.onItemClick(v, position);
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        dialog.show();
    }
}
