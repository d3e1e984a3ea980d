/*
 * Binds MyOilActivity's animated balance text, pay button, hint text and confetti view by id,
 * failing as soon as one is absent or of another type, and nulls them in unbind. The click
 * handling for tv_pay is set in the activity, not here.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.NumberAnimTextView;

import nl.dionsegijn.konfetti.KonfettiView;

public class MyOilActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyOilActivity target;

  @UiThread
  public MyOilActivity_ViewBinding(MyOilActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_remain_oil = Utils.findRequiredViewAsType(source, R.id.tv_remain_oil, "field 'tv_remain_oil'", NumberAnimTextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_oil_hint = Utils.findRequiredViewAsType(source, R.id.tv_oil_hint, "field 'tv_oil_hint'", TextView.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
  }

  @Override
  public void unbind() {
    MyOilActivity target = this.target;
    // Target is cached in a local and cleared first, so a repeated unbind throws here and does
    // nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remain_oil = null;
    target.tv_pay = null;
    target.tv_oil_hint = null;
    target.viewKonfetti = null;

    super.unbind();
  }
}
