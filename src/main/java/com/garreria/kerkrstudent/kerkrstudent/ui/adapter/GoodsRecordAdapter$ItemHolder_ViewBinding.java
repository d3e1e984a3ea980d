/*
 * Connects each of GoodsRecordAdapter.ItemHolder's ten view fields to its view in the record row
 * layout, and nulls them all on unbind. The two connector lines are looked up as plain Views.
 * Every other field is checked against its declared class, including the TriangleImageView that
 * holds the goods picture.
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
import com.garreria.kerkrstudent.kerkrstudent.widget.TriangleImageView;

public class GoodsRecordAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GoodsRecordAdapter.ItemHolder target;

  @UiThread
  public GoodsRecordAdapter$ItemHolder_ViewBinding(GoodsRecordAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.iv_goods_type = Utils.findRequiredViewAsType(source, R.id.iv_goods_type, "field 'iv_goods_type'", ImageView.class);
    // findRequiredView only requires the id to be present, because the field is a plain View and
    // needs no class check.
    target.v_line_top = Utils.findRequiredView(source, R.id.v_line_top, "field 'v_line_top'");
    target.v_line_bottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    // The view under this id must be a TriangleImageView, not merely an ImageView, or the lookup
    // throws.
    target.tiv_goods_img = Utils.findRequiredViewAsType(source, R.id.tiv_goods_img, "field 'tiv_goods_img'", TriangleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsRecordAdapter.ItemHolder target = this.target;
    // The first unbind clears target, so calling unbind again throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods_type = null;
    target.v_line_top = null;
    target.v_line_bottom = null;
    target.tv_name = null;
    target.tv_cost = null;
    target.tv_count = null;
    target.tv_status = null;
    target.tv_month = null;
    target.tv_day = null;
    // After unbind every field of the holder is null, so the holder's views can no longer be
    // reached through it.
    target.tiv_goods_img = null;
  }
}
