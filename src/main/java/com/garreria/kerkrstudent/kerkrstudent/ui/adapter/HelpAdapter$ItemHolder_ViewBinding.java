/*
 * Connects HelpAdapter.ItemHolder's single tv_image field to the view with that id, which must be
 * an ImageView or the lookup throws, and nulls it on unbind.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class HelpAdapter$ItemHolder_ViewBinding implements Unbinder {
  private HelpAdapter.ItemHolder target;

  @UiThread
  public HelpAdapter$ItemHolder_ViewBinding(HelpAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tv_image = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tv_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAdapter.ItemHolder target = this.target;
    // The first unbind sets target to null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_image = null;
  }
}
