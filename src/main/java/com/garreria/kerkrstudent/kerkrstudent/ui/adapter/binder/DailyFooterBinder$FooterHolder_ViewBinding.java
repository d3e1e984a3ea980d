/*
 * Wires FooterHolder's ratingBarScore field to the MyRatingBar with id ratingBarScore in the given
 * view, failing if it is absent or of another type. unbind clears that field so the holder stops
 * referencing the view.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyRatingBar;

public class DailyFooterBinder$FooterHolder_ViewBinding implements Unbinder {
  private DailyFooterBinder.FooterHolder target;

  @UiThread
  public DailyFooterBinder$FooterHolder_ViewBinding(DailyFooterBinder.FooterHolder target, View source) {
    this.target = target;

    target.ratingBarScore = Utils.findRequiredViewAsType(source, R.id.ratingBarScore, "field 'ratingBarScore'", MyRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyFooterBinder.FooterHolder target = this.target;
    // A second unbind call throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBarScore = null;
  }
}
