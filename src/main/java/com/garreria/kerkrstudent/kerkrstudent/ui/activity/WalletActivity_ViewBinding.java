/*
 * Connects WalletActivity's five text view fields to views inside a given root and later clears
 * them. The constructor runs the parent binding first, then finds each view by id and type; unbind
 * nulls the same five fields before handing off to the parent, and a second call fails.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WalletActivity target;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the quoted field
        // name is used in that error message.
        target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
        target.tv_remain_money = Utils.findRequiredViewAsType(source, R.id.tv_remain_money, "field 'tv_remain_money'", TextView.class);
        target.tv_income_money = Utils.findRequiredViewAsType(source, R.id.tv_income_money, "field 'tv_income_money'", TextView.class);
        target.tv_withdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tv_withdraw'", TextView.class);
        target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // Clearing target before the fields makes any repeated unbind throw at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_total_money = null;
        target.tv_remain_money = null;
        target.tv_income_money = null;
        target.tv_withdraw = null;
        target.tv_rule = null;

        super.unbind();
    }
}
