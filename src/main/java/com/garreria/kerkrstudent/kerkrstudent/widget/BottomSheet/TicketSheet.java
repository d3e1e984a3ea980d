/*
 * ActionSheet whose content is a RecyclerView it keeps, so the adapter and layout manager can be
 * set after the sheet is built.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A bottom sheet holding one list, the tickets to choose from.
 */
public class TicketSheet extends ActionSheet {
    private final RecyclerView recyclerView;

    TicketSheet(Context context) {
        // The list is made once and passed through the private constructor, so the dialog and the
        // field hold the same view. A field cannot be set before super runs.
        this(context, new RecyclerView(context));
    }

    private TicketSheet(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }
}
