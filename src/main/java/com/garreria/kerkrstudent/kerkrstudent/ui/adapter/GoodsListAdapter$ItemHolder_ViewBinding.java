/*
 * Connects GoodsListAdapter.ItemHolder's image and two text fields to their views by id in the row
 * layout, and nulls them again on unbind.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class GoodsListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GoodsListAdapter.ItemHolder target;

  @UiThread
  public GoodsListAdapter$ItemHolder_ViewBinding(GoodsListAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // found is not of the requested class.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListAdapter.ItemHolder target = this.target;
    // target is nulled on the first unbind, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_goods_name = null;
    target.tv_goods_count = null;
  }
}
