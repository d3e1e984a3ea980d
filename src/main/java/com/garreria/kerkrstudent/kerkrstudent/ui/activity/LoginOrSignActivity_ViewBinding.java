/*
 * Butter Knife binding that connects the btn_login and btn_sign_up buttons to login() and signUp()
 * on LoginOrSignActivity, using debouncing listeners. The button views are kept in fields so
 * unbind can detach their listeners.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class LoginOrSignActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginOrSignActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View loginButton;
  private View signUpButton;

  @UiThread
  public LoginOrSignActivity_ViewBinding(final LoginOrSignActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginButton = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'signUp'");
    signUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first; a second unbind throws instead of clearing the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners are removed before the references are dropped, so the buttons no longer call
    // into the activity.
    loginButton.setOnClickListener(null);
    loginButton = null;
    signUpButton.setOnClickListener(null);
    signUpButton = null;

    super.unbind();
  }
}
