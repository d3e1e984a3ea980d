/*
 * Abstract sheet with show and dismiss, plus static factories. One returns a bare TicketSheet for
 * the caller to fill; the other builds the new-user pay view from its bean and callback.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;

import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;

/**
 * A sheet that slides up from the bottom of the screen, and the builders of the app's sheets.
 */
public abstract class BottomSheet {

    public abstract void show();

    public abstract void dismiss();

    /**
     * The ticket choice of the pay screen; the caller hands it the adapter and layout manager.
     */
    public static TicketSheet create(Context context) {
        return new TicketSheet(context);
    }

    /**
     * The first-payment offer for a new user.
     */
    public static BottomSheet create(Context context, NewUserBean newUserBean,
                                     BottomSheetPayView.PayCallback callback) {
        // The view is built and given its data in one chain, and whatever setData returns is the
        // sheet handed back.
        return new BottomSheetPayView(context).setData(newUserBean, callback);
    }
}
