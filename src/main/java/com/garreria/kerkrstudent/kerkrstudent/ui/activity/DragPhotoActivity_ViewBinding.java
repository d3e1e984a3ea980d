/*
 * Binds DragPhotoActivity's single DragPhotoView by id and nulls it on unbind, with the base class
 * binding first and unbinding last.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.wingsofts.dragphotoview.DragPhotoView;

public class DragPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DragPhotoActivity target;

  @UiThread
  public DragPhotoActivity_ViewBinding(DragPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at once if the layout lacks pv_photo or it is not a DragPhotoView.
    target.pv_photo = Utils.findRequiredViewAsType(source, R.id.pv_photo, "field 'pv_photo'", DragPhotoView.class);
  }

  @Override
  public void unbind() {
    DragPhotoActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pv_photo = null;

    // The base class releases its fields after this one.
    super.unbind();
  }
}
