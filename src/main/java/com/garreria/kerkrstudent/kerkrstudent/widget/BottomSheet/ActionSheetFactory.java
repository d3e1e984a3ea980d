/*
 * Inflates the exchange layout, fills its text from the goods item, bounds the count picker and
 * wires the exchange button to the listener, then wraps the view in an ActionSheet. The note and
 * the count are read from the views only when the button is tapped.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.GoodsListActivity;

/**
 * Builds the exchange sheet of one goods item: its name, text and cost against the credit left,
 * how many to take, and where to send it.
 */
public class ActionSheetFactory {

    public static ActionSheet create(Context context, int pos, GoodsBean.Goods goods, int remainCredit,
                                     GoodsListActivity.GoodsItemListener listener) {
        // Inflated without a parent; the dialog becomes its parent when the sheet sets it as
        // content.
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_goods_exchange, null, false);
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods.getGiftName());
        ((TextView) view.findViewById(R.id.tv_goods_info)).setText(goods.getGiftInfo());
        ((TextView) view.findViewById(R.id.tv_goods_cost)).setText(
                "需要" + goods.getCostPoint() + "学分，剩余" + remainCredit + "学分");
        NumberPicker count = (NumberPicker) view.findViewById(R.id.np_count);
        count.setMinValue(1);
        // The maximum is at least 1 so the range stays valid: a goods count of 0 still gives the
        // choice 1..1.
        count.setMaxValue(Math.max(1, goods.getGiftCount()));
        EditText info = (EditText) view.findViewById(R.id.et_exchange_info);
        // pos is passed back unchanged so the listener can find the item. The click does not
        // dismiss the sheet itself.
        view.findViewById(R.id.btn_exchange).setOnClickListener(v ->
                listener.exchangeGoods(pos, info.getText().toString(), count.getValue()));
        return new ActionSheet(context, view);
    }
}
