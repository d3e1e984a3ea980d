/*
 * Connects ScienceDetailActivity's nine view fields to the views in its layout by id: app bar,
 * toolbar, container, video controller, tabs, mask, FAB, play button and video view. Each lookup
 * is required, so a missing view fails at bind time. v_mask is read as a plain View with
 * findRequiredView, which checks no type; the rest are checked against their declared classes.
 * unbind nulls all nine fields and drops the target, so a second call throws. It then hands over
 * to the base binding to clear its own fields.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class ScienceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScienceDetailActivity target;

  @UiThread
  public ScienceDetailActivity_ViewBinding(ScienceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.rl_video_controller = Utils.findRequiredViewAsType(source, R.id.rl_video_controller, "field 'rl_video_controller'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // No type is given here because the field is a plain View.
    target.v_mask = Utils.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.fab_play = Utils.findRequiredViewAsType(source, R.id.fab_play, "field 'fab_play'", FloatingActionButton.class);
    target.ib_play = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ib_play'", ImageButton.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    ScienceDetailActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbarLayout = null;
    target.mToolbar = null;
    target.fl_container = null;
    target.rl_video_controller = null;
    target.mTabLayout = null;
    target.v_mask = null;
    target.fab_play = null;
    target.ib_play = null;
    target.mVideoView = null;

    // Runs after this class's fields are nulled so the base binding clears its fields last.
    super.unbind();
  }
}
