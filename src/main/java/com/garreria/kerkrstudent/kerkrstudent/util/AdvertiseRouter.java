package com.garreria.kerkrstudent.kerkrstudent.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.util.listener.ItemClickListener;

/**
 * Dialogs that lead to another page; the caller's listener opens it.
 */
public class AdvertiseRouter {

    /**
     * Shows the notice with its button; the button calls the listener with position 0.
     */
    public static void route(Activity activity, NoticeBean.Notice notice, final ItemClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(notice.getComment())
                .setMessage(notice.getMotion().getInfo())
                .setPositiveButton(notice.getMotion().getButtonInfo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemClick(null, 0);
                    }
                })
                .show();
    }

    /**
     * The oil is used up: option 0 goes to pay, option 1 closes.
     */
    public static void showDialog(Activity activity, final ItemClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("油量已用完")
                .setItems(new String[]{"去加油", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemClick(null, which);
                    }
                })
                .show();
    }
}
