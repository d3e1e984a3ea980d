/*
 * Connects RankingActivity's tab layout and view pager fields to their layout views by id, failing
 * at bind time when either view is missing or has the wrong type. unbind clears both fields, drops
 * the target so a second call throws, and then lets the base binding clear its own fields.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class RankingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankingActivity target;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
