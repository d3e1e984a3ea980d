/*
 * Binds the four text views of BottomSheetPayView by id from the inflated sheet and clears them
 * again on unbind. Each lookup fails if the view is missing or is not a TextView, so the layout
 * and the fields must stay in step.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class BottomSheetPayView_ViewBinding implements Unbinder {
  private BottomSheetPayView target;

  @UiThread
  public BottomSheetPayView_ViewBinding(BottomSheetPayView target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or has the wrong type.
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetPayView target = this.target;
    // The target is nulled below, so a second unbind is refused instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cost = null;
    target.tv_oil = null;
    target.tv_description = null;
    target.tv_pay = null;
  }
}
