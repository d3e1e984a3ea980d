/*
 * Connects EventDetailActivity's annotated view fields to an inflated layout. The constructor
 * finds each view by id in source and casts it to the field's declared type, and unbind sets each
 * field back to null. The base binding is set up first and released last, after this class has
 * cleared its own fields.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class EventDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EventDetailActivity target;

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'fl_webview'", FrameLayout.class);
    target.tv_sign_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tv_sign_num'", TextView.class);
    target.tv_max_sign_num = Utils.findRequiredViewAsType(source, R.id.tv_max_sign_num, "field 'tv_max_sign_num'", TextView.class);
    target.tv_sign_up = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
    target.ll_bottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottomView, "field 'll_bottomView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbarLayout = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.fl_webview = null;
    target.tv_sign_num = null;
    target.tv_max_sign_num = null;
    target.tv_sign_up = null;
    target.ll_bottomView = null;

    super.unbind();
  }
}
