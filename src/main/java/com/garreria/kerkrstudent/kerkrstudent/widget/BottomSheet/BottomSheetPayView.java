/*
 * Shows a bottom-sheet payment prompt for a new-user offer. The constructor inflates the sheet
 * layout and binds its four text views; setData then fills them from a NewUserBean and wires the
 * pay button and the dialog's dismiss listener. show() and dismiss() only toggle the dialog, so
 * setData must run before a tap on the pay button does anything. setData returns this, so it can
 * be chained straight into show().
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.BottomSheetDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;

public class BottomSheetPayView extends BottomSheet {
    private Context context;
    private BottomSheetDialog dialog;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_oil)
    TextView tv_oil;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    /**
     * Same callback as setData received, kept so dismiss() can report onDismiss.
     */
    private BottomSheetPayView.PayCallback listener;

    public BottomSheetPayView(Context context) {
        this.context = context;
        // The custom theme styles the sheet; the dialog is built once and reused across show and
        // dismiss calls.
        dialog = new BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).
                inflate(R.layout.pop_pay_first, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // A fresh sheet starts with the pay button tappable.
        tv_pay.setEnabled(true);
    }

    public BottomSheetPayView setData(NewUserBean newUserBean, final PayCallback callback) {
        listener = callback;
        // The text is original price, two spaces, present price, then the unit.
        StringBuffer cost = new StringBuffer();
        cost.append(newUserBean.getOriginalPrice());
        cost.append("  ");
        cost.append(newUserBean.getPresentPrice());
        cost.append("元");

        SpannableString costString = new SpannableString(cost);
        // The two-space gap marks where the original price ends, so the three spans cover only
        // that part: for original 30 and present 20 the text is "30  20元", index is 2, and only
        // "30" becomes struck through, italic and gray.
        int index = cost.indexOf("  ");
        costString.setSpan(new StrikethroughSpan(),
                0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        costString.setSpan(new StyleSpan(Typeface.ITALIC),
                0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        costString.setSpan(new ForegroundColorSpan(Color.GRAY),
                0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_cost.setText(costString);
        tv_oil.setText(newUserBean.getPresentOil() + "L");
        tv_description.setText(newUserBean.getInfo());
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before onPay so a second tap cannot fire onPay again.
                // dismiss() turns it back on as the sheet hides.
                if (callback != null) {
                    tv_pay.setEnabled(false);
                    callback.onPay(view);
                    dismiss();
                }
            }
        });
        // Covers a real dismissal, such as a swipe or an outside tap, which goes through the
        // dialog rather than through dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tv_pay.setEnabled(true);
                callback.onDismiss();
            }
        });
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * hide() keeps the dialog and its views for a later show(). Because hide() does not fire the
     * OnDismissListener, the pay button is enabled and onDismiss is reported here directly.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.hide();
        }
        tv_pay.setEnabled(true);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * 点击各个项对应的监听
     */
    public interface PayCallback {

        void onDismiss();

        void onPay(View v);
    }
}
