/*
 * Finds the footer's single text view in the given root view and stores it in
 * UserCardAdapter.ItemFooterHolder, keeping the holder so that unbind can clear it again.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class UserCardAdapter$ItemFooterHolder_ViewBinding implements Unbinder {
	private UserCardAdapter.ItemFooterHolder target;

	@UiThread
	public UserCardAdapter$ItemFooterHolder_ViewBinding(UserCardAdapter.ItemFooterHolder target, View source) {
		this.target = target;

		// Throws an exception naming this field if the footer layout lacks the id or the view is
		// not a TextView.
		target.tv_invalid_ticket = Utils.findRequiredViewAsType(source, R.id.tv_invalid_ticket, "field 'tv_invalid_ticket'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserCardAdapter.ItemFooterHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target first makes any later unbind hit the check above.
		this.target = null;

		target.tv_invalid_ticket = null;
	}
}
