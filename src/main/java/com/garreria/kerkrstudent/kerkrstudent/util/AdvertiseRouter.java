/*
 * Shows dialogs that hand the user's choice back through an ItemClickListener, and opens rule
 * pages in WebViewActivity. None of these methods decides what a choice does. Callers map the
 * position passed to onItemClick onto their own action.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.WebViewActivity;
import com.garreria.kerkrstudent.kerkrstudent.util.listener.ItemClickListener;

/**
 * Dialogs that lead to another page; the caller's listener opens it.
 */
public class AdvertiseRouter {

    /**
     * Shows the notice with its button; the button calls the listener with position 0.
     */
    public static void route(Activity activity, NoticeBean.Notice notice, final ItemClickListener listener) {
        // The title, message and button text all come from the notice and its motion. The
        // AlertDialog closes itself after the button's listener has run.
        new AlertDialog.Builder(activity)
                .setTitle(notice.getComment())
                .setMessage(notice.getMotion().getInfo())
                .setPositiveButton(notice.getMotion().getButtonInfo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The view argument is always null here, so listeners must act on the
                        // position alone.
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

    /**
     * Opens the rule page of a screen (0 the sign-in ranking, 1 the cards) in the web view.
     */
    public static void navigate(Activity activity, int rule, Object extra) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The path is appended directly, so rule 1 gives ApiConfig.SERVER followed by
        // "files/rule-1.html". SERVER must therefore end with its own separator.
        intent.putExtra("url", ApiConfig.SERVER + "files/rule-" + rule + ".html");
        // Every rule page gets the same title string, whatever the rule number.
        intent.putExtra("title", activity.getString(R.string.label_action_rule));
        activity.startActivity(intent);
    }
}
