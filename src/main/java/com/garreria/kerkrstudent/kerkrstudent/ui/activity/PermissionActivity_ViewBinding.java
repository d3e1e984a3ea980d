/*
 * Connects PermissionActivity's two text buttons to their layout views by id and clears them on
 * unbind. Each lookup is required, so a missing or mistyped view fails at bind time. After unbind
 * the target is dropped, and calling unbind again throws.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class PermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PermissionActivity target;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_allow_next = Utils.findRequiredViewAsType(source, R.id.tv_allow_next, "field 'tv_allow_next'", TextView.class);
    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_allow_next = null;
    target.tv_exit = null;

    super.unbind();
  }
}
