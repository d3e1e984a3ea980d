/*
 * Wraps a BottomSheetDialog, in the app's sheet theme, around a content view fixed at
 * construction; show and dismiss pass straight to the dialog.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;

/**
 * A bottom sheet showing one given view, an item's actions.
 */
public class ActionSheet extends BottomSheet {
    private BottomSheetDialog dialog;

    /**
     * Package-private, so sheets come only from code in this package.
     */
    ActionSheet(Context context, View content) {
        dialog = new BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme);
        dialog.setContentView(content);
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
