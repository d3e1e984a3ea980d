/*
 * Connects EventApplyActivity's annotated view fields to views in an inflated layout. The
 * constructor looks each view up by id in source and casts it to the field's declared type, and
 * unbind clears the fields again. The base binding is set up first and released last, after this
 * class has cleared its own fields.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class EventApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EventApplyActivity target;

  @UiThread
  public EventApplyActivity_ViewBinding(EventApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", TextView.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", TextView.class);
    target.tv_num_reduce = Utils.findRequiredViewAsType(source, R.id.tv_num_reduce, "field 'tv_num_reduce'", TextView.class);
    target.tv_join_num = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tv_join_num'", TextView.class);
    target.tv_num_add = Utils.findRequiredViewAsType(source, R.id.tv_num_add, "field 'tv_num_add'", TextView.class);
    target.rb_pay_weixin = Utils.findRequiredViewAsType(source, R.id.rb_pay_weixin, "field 'rb_pay_weixin'", RadioButton.class);
    target.rb_pay_alipay = Utils.findRequiredViewAsType(source, R.id.rb_pay_alipay, "field 'rb_pay_alipay'", RadioButton.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    EventApplyActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbarLayout = null;
    target.et_user_name = null;
    target.et_contact_phone = null;
    target.tv_num_reduce = null;
    target.tv_join_num = null;
    target.tv_num_add = null;
    target.rb_pay_weixin = null;
    target.rb_pay_alipay = null;
    target.btn_ok = null;

    super.unbind();
  }
}
