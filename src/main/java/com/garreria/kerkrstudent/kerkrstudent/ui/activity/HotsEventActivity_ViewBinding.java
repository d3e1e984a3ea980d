/*
 * Binds HotsEventActivity's claim button field to its view by id; unbind nulls it again before
 * handing off to the base binding.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class HotsEventActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HotsEventActivity target;

  @UiThread
  public HotsEventActivity_ViewBinding(HotsEventActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a TextView.
    target.tv_obtain_oil = Utils.findRequiredViewAsType(source, R.id.tv_obtain_oil, "field 'tv_obtain_oil'", TextView.class);
  }

  @Override
  public void unbind() {
    HotsEventActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_obtain_oil = null;

    super.unbind();
  }
}
