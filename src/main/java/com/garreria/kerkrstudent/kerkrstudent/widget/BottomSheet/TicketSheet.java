package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;

import com.garreria.kerkrstudent.kerkrstudent.R;

/**
 * A bottom sheet holding one list, the tickets to choose from.
 */
public class TicketSheet extends BottomSheet {
    private BottomSheetDialog dialog;
    private RecyclerView recyclerView;

    TicketSheet(Context context) {
        dialog = new BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme);
        recyclerView = new RecyclerView(context);
        dialog.setContentView(recyclerView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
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
