/*
 * Connects the rating bar view to the footer holder of the daily detail list. ButterKnife.bind in
 * FooterHolder creates this object. The constructor looks up the required view by id and stores it
 * in the holder. unbind clears both this object's link to the holder and the holder's field, and
 * it may run only once.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyRatingBar;

public class DailyDetailAdapter$FooterHolder_ViewBinding implements Unbinder {
  private DailyDetailAdapter.FooterHolder target;

  @UiThread
  public DailyDetailAdapter$FooterHolder_ViewBinding(DailyDetailAdapter.FooterHolder target,
      View source) {
    this.target = target;

    target.ratingBarScore = Utils.findRequiredViewAsType(source, R.id.ratingBarScore, "field 'ratingBarScore'", MyRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDetailAdapter.FooterHolder target = this.target;
    // A second unbind finds target already null and fails here, which makes a repeated teardown
    // visible instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBarScore = null;
  }
}
