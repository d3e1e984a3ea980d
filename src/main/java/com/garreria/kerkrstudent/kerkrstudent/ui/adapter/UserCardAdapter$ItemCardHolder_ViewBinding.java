/*
 * Finds ten views of a card row in the given root view and stores each one in the matching field
 * of UserCardAdapter.ItemCardHolder. It keeps the holder so that unbind can later clear the same
 * fields. The constructor must run on the UI thread before the holder is filled with data, and
 * unbind can succeed only once.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class UserCardAdapter$ItemCardHolder_ViewBinding implements Unbinder {
	/**
	 * Holder whose fields this object fills. unbind sets it to null, which is how a repeated
	 * unbind is detected.
	 */
	private UserCardAdapter.ItemCardHolder target;

	@UiThread
	public UserCardAdapter$ItemCardHolder_ViewBinding(UserCardAdapter.ItemCardHolder target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the quoted field if the id is absent from the
		// source view or the view has the wrong class, so the card layout must contain every id
		// below.
		target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
		target.tv_discounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tv_discounts'", TextView.class);
		target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
		target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
		target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
		target.tv_due_time = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'tv_due_time'", TextView.class);
		target.tv_use_it = Utils.findRequiredViewAsType(source, R.id.tv_use_it, "field 'tv_use_it'", TextView.class);
		target.iv_used_hint = Utils.findRequiredViewAsType(source, R.id.iv_used_hint, "field 'iv_used_hint'", ImageView.class);
		target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
		target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserCardAdapter.ItemCardHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so that a second unbind call fails at the check above.
		this.target = null;

		target.tv_unit = null;
		target.tv_discounts = null;
		target.tv_limit = null;
		target.tv_card_type = null;
		target.tv_card_title = null;
		target.tv_due_time = null;
		target.tv_use_it = null;
		target.iv_used_hint = null;
		target.tv_hint = null;
		target.rl_header = null;
	}
}
