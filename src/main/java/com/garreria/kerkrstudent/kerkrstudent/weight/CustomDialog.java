/*
 * Builds dialogs in code. The Builder collects a title, a message or content view, and up to two
 * button labels with listeners. create then assembles them into a vertical layout and sets it as
 * the dialog's content. Nothing is laid out until create runs, so the order of setter calls does
 * not matter and later calls replace earlier values. Each button calls its listener with the
 * dialog and the matching DialogInterface button constant.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message or a view of the caller's, and up to two buttons. A button
 * does not close the dialog by itself: its listener dismisses it when it is done.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Must come before any content is set, which Builder.create does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * When set, this view is shown instead of the message.
         */
        private View contentView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setContentView(View view) {
            return setView(view);
        }

        /**
         * Labels can only come from string resources. With a null listener the button is still
         * shown but does nothing when tapped.
         */
        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getString(text);
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // 16 dp in pixels, for example 48 px at density 3.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                // The size is in sp.
                titleView.setTextSize(18);
                layout.addView(titleView);
            }
            if (contentView != null) {
                // The view must not already have a parent, so a Builder holding a view can only
                // call create once.
                layout.addView(contentView);
            } else if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setPadding(0, pad, 0, pad);
                layout.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added first, so it sits to the left of the positive one.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, CharSequence text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A button with no label is left out, so a dialog can have zero, one or two buttons.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the buttons present.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
