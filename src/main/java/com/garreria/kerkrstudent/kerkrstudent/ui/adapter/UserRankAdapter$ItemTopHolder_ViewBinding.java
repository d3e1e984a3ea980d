/*
 * Connects the four views of one top-ranking row to the fields of a UserRankAdapter.ItemTopHolder.
 * The constructor runs from ButterKnife.bind in the holder, finds each view by id in the row and
 * assigns it to the holder. unbind drops those references again. Unlike the sign row, this row has
 * no self marker view.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.PolygonImageView.view.PolygonImageView;

public class UserRankAdapter$ItemTopHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is how a repeated unbind is detected.
   */
  private UserRankAdapter.ItemTopHolder target;

  @UiThread
  public UserRankAdapter$ItemTopHolder_ViewBinding(UserRankAdapter.ItemTopHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from item_rank_top or the view has
    // another type.
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.piv_avatar = Utils.findRequiredViewAsType(source, R.id.piv_avatar, "field 'piv_avatar'", PolygonImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankAdapter.ItemTopHolder target = this.target;
    // Throws on a second call, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_index = null;
    target.piv_avatar = null;
    target.tv_name = null;
    target.tv_count = null;
  }
}
