/*
 * Connects the views of one sign-ranking row to the fields of a UserRankAdapter.ItemSignHolder.
 * ButterKnife.bind in the holder's constructor creates it: the constructor finds each view in the
 * row by id and stores it in the holder, and unbind later lets go of those views. This class and
 * the holder share one set of fields, so adding or renaming a view means changing both.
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

public class UserRankAdapter$ItemSignHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value means the bindings are already released.
   */
  private UserRankAdapter.ItemSignHolder target;

  @UiThread
  public UserRankAdapter$ItemSignHolder_ViewBinding(UserRankAdapter.ItemSignHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is not in the row layout or the view has another type,
    // so a layout mismatch shows up when the holder is built.
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.piv_avatar = Utils.findRequiredViewAsType(source, R.id.piv_avatar, "field 'piv_avatar'", PolygonImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // v_self stays a plain View because the adapter only changes its visibility.
    target.v_self = Utils.findRequiredView(source, R.id.v_self, "field 'v_self'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankAdapter.ItemSignHolder target = this.target;
    // A second call to unbind stops here, because the first call cleared target before it released
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_index = null;
    target.piv_avatar = null;
    target.tv_name = null;
    target.tv_count = null;
    target.v_self = null;
  }
}
