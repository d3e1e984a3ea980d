/*
 * Screen that shows one order number in a formatted label. getStartIntent with an order number
 * puts it under the "orderNo" extra. Without one, onCreate falls back to the number kept under
 * PrefKeys.ORDER_NUMBER.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;

/**
 * The prize order: the number just given (the oil claimed), or else the one stored.
 */
public class DetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // This key must match the one that getStartIntent(Context, String) writes, or the stored
        // number is always shown.
        String orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(R.id.tv_order_info)).setText(String.format(getString(R.string.label_order_info),
                orderNo != null ? orderNo : prefs.getString(PrefKeys.ORDER_NUMBER)));
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DetailActivity.class);
    }

    public static Intent getStartIntent(Context context, String orderNo) {
        return getStartIntent(context).putExtra("orderNo", orderNo);
    }
}
