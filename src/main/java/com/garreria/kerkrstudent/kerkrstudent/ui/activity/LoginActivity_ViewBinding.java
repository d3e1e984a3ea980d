/*
 * Butter Knife binding for LoginActivity. The constructor looks up each annotated view in the
 * source view and assigns it to its field, failing when a required view is absent or of the wrong
 * type. unbind reverses this and then hands over to the base binding.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.til_phone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'til_phone'", TextInputLayout.class);
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    target.atv_password = Utils.findRequiredViewAsType(source, R.id.atv_password, "field 'atv_password'", MyEditText.class);
    target.tv_forgot_password = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tv_forgot_password'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.iv_login_weibo = Utils.findRequiredViewAsType(source, R.id.iv_login_weibo, "field 'iv_login_weibo'", ImageView.class);
    target.iv_login_qq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'iv_login_qq'", ImageView.class);
    target.iv_login_weixin = Utils.findRequiredViewAsType(source, R.id.iv_login_weixin, "field 'iv_login_weixin'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from keeping references to its views after
    // unbinding.
    target.til_phone = null;
    target.til_password = null;
    target.atv_password = null;
    target.tv_forgot_password = null;
    target.tv_login = null;
    target.iv_login_weibo = null;
    target.iv_login_qq = null;
    target.iv_login_weixin = null;

    // The base binding is unbound last, after this class's fields are cleared.
    super.unbind();
  }
}
