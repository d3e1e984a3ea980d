/*
 * Fills the six text views of a ticket row holder by looking each one up by id in the row's view,
 * and sets them back to null on unbind. A missing id or a view that is not a TextView makes
 * construction fail, and unbind may run only once per binding.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class TicketSelectAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TicketSelectAdapter.ItemHolder target;

  @UiThread
  public TicketSelectAdapter$ItemHolder_ViewBinding(TicketSelectAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup names its field so the failure message says which view the row layout lacks.
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_discounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tv_discounts'", TextView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_due_time = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'tv_due_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketSelectAdapter.ItemHolder target = this.target;
    // After the first unbind target is null, so calling it again throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unit = null;
    target.tv_discounts = null;
    target.tv_limit = null;
    target.tv_card_title = null;
    target.tv_hint = null;
    target.tv_due_time = null;
  }
}
