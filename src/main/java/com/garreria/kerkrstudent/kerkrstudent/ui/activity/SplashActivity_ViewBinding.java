/*
 * Binds SplashActivity's version text, advert image and progress bar from the source view.
 * findRequiredViewAsType fails when an id is missing or has another view type. unbind nulls those
 * fields and its own target after the base class binding, and a second call throws.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.RoundProgressBar2;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    target.iv_welcome_show = Utils.findRequiredViewAsType(source, R.id.iv_welcome_show, "field 'iv_welcome_show'", ImageView.class);
    target.rb_progress = Utils.findRequiredViewAsType(source, R.id.rb_progress, "field 'rb_progress'", RoundProgressBar2.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target being null means unbind already ran once, so a repeat call fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_version = null;
    target.iv_welcome_show = null;
    target.rb_progress = null;

    super.unbind();
  }
}
