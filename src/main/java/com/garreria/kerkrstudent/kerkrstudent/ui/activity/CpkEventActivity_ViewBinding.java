/*
 * Finds each of CpkEventActivity's views in source by its id and stores it in the activity's field
 * of the same name. The superclass binds the base screen's views first. unbind sets these fields
 * back to null and then lets the superclass clear its own.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * ButterKnife binding for CpkEventActivity. The base binding handles the views declared in
 * BaseActivity.
 */
public class CpkEventActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; null marks the bindings as already cleared.
   */
  private CpkEventActivity target;

  @UiThread
  public CpkEventActivity_ViewBinding(CpkEventActivity target, View source) {
    // The base views must be bound before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.et_input_phone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'et_input_phone'", EditText.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
    target.iv_course_banner = Utils.findRequiredViewAsType(source, R.id.iv_course_banner, "field 'iv_course_banner'", ImageView.class);
    target.tv_course_detail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'tv_course_detail'", TextView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_send_oil = Utils.findRequiredViewAsType(source, R.id.tv_send_oil, "field 'tv_send_oil'", TextView.class);
  }

  @Override
  public void unbind() {
    CpkEventActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    target.checkbox = null;
    target.et_input_phone = null;
    target.expand_text_view = null;
    target.iv_course_banner = null;
    target.tv_course_detail = null;
    target.tv_course_title = null;
    target.tv_pay = null;
    target.tv_rule = null;
    target.tv_send_oil = null;

    // The superclass is cleared last, after this class's fields.
    super.unbind();
  }
}
