/*
 * Binds the profile-editing screen's views to fields of a ModifyInfoActivity and routes taps on
 * the avatar, nickname, grade and location rows to its handler methods. The constructor looks up
 * every view by id in source and fails at once if one is absent. unbind reverses that work. The
 * four View fields hold the clicked views only so unbind can detach their listeners. A binding can
 * be unbound once, and afterwards it keeps no reference to the activity.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;

public class ModifyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private ModifyInfoActivity target;

  private View viewAvatar;

  private View viewNickName;

  private View viewGrade;

  private View viewLocation;

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
    // The avatar is both a field and a click target. It is looked up once as a plain View, then
    // cast to CircleImageView for the field and also kept in viewAvatar for unbind.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'showModifyAvatar'");
    target.iv_user_avatar = Utils.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", CircleImageView.class);
    viewAvatar = view;
    // The debouncing wrapper drops rapid repeated taps, so a quick double tap calls
    // showModifyAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showModifyAvatar();
      }
    });
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_grade = Utils.findRequiredViewAsType(source, R.id.tv_user_grade, "field 'tv_user_grade'", TextView.class);
    target.tv_user_location = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tv_user_location'", TextView.class);
    target.vs_save_hint = Utils.findRequiredViewAsType(source, R.id.vs_save_hint, "field 'vs_save_hint'", ViewStub.class);
    // The nickname, grade and location rows are click targets only. The activity gets no field for
    // them, just a listener, and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'modifyName'");
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grade, "method 'modifyGrade'");
    viewGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyGrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'modifyLocation'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyLocation();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // Target is read into a local and the field cleared before anything else, so a second unbind
    // throws here and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_main = null;
    target.mAppbarLayout = null;
    target.iv_user_avatar = null;
    target.tv_user_id = null;
    target.tv_user_name = null;
    target.tv_user_grade = null;
    target.tv_user_location = null;
    target.vs_save_hint = null;

    // Removing the listeners stops these views from holding the anonymous classes that capture the
    // activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewGrade.setOnClickListener(null);
    viewGrade = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;

    // The base binding releases its own views last, after this subclass's.
    super.unbind();
  }
}
