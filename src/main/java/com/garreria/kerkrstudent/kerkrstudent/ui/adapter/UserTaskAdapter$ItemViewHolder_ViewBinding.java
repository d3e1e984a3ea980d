/*
 * Connects the four views of one task row to the fields of a UserTaskAdapter.ItemViewHolder. The
 * constructor, called from ButterKnife.bind in the holder, finds each view in the row by id and
 * assigns it. unbind clears those references so the holder stops pointing at the views.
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

public class UserTaskAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already released.
   */
  private UserTaskAdapter.ItemViewHolder target;

  @UiThread
  public UserTaskAdapter$ItemViewHolder_ViewBinding(UserTaskAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if its id is missing from item_user_task or the found
    // view has another type.
    target.iv_task_logo = Utils.findRequiredViewAsType(source, R.id.iv_task_logo, "field 'iv_task_logo'", ImageView.class);
    target.tv_task_name = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tv_task_name'", TextView.class);
    target.tv_task_des = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'tv_task_des'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskAdapter.ItemViewHolder target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_task_logo = null;
    target.tv_task_name = null;
    target.tv_task_des = null;
    target.tv_action = null;
  }
}
