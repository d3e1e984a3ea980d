/*
 * Binds fifteen DoodleActivity fields to their views by id, including layouts, the avatar, text
 * labels, buttons, a DoodleView and two scroll views, and sets all fifteen to null again on
 * unbind. The constructor runs the base binding first, and unbind runs the base unbinding last, so
 * subclass fields are always handled inside the base's lifetime.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.DoodleView;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;

public class DoodleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind uses it both to reach the fields and to detect a repeated
   * call.
   */
  private DoodleActivity target;

  @UiThread
  public DoodleActivity_ViewBinding(DoodleActivity target, View source) {
    // BaseActivity_ViewBinding binds the inherited fields before the lookups below.
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is absent from the inflated layout or the view is not of
    // the stated class, so layout and field types must change together.
    target.ll_connecting_layout = Utils.findRequiredViewAsType(source, R.id.ll_connecting_layout, "field 'll_connecting_layout'", LinearLayout.class);
    target.ll_doodle_layout = Utils.findRequiredViewAsType(source, R.id.ll_doodle_layout, "field 'll_doodle_layout'", LinearLayout.class);
    target.civ_avatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civ_avatar'", CircleImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_connecting_hint = Utils.findRequiredViewAsType(source, R.id.tv_connecting_hint, "field 'tv_connecting_hint'", TextView.class);
    target.btn_close_session = Utils.findRequiredViewAsType(source, R.id.btn_close_session, "field 'btn_close_session'", Button.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.fl_doodleView = Utils.findRequiredViewAsType(source, R.id.fl_doodleView, "field 'fl_doodleView'", FrameLayout.class);
    // Bound as the custom DoodleView class, so the layout must use that class for this id.
    target.myDoodleView = Utils.findRequiredViewAsType(source, R.id.myDoodleView, "field 'myDoodleView'", DoodleView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
    // One vertical ScrollView and one HorizontalScrollView are bound as separate fields.
    target.sv_v = Utils.findRequiredViewAsType(source, R.id.sv_v, "field 'sv_v'", ScrollView.class);
    target.sv_h = Utils.findRequiredViewAsType(source, R.id.sv_h, "field 'sv_h'", HorizontalScrollView.class);
    target.btn_doodle_pen = Utils.findRequiredViewAsType(source, R.id.btn_doodle_pen, "field 'btn_doodle_pen'", Button.class);
    target.btn_end = Utils.findRequiredViewAsType(source, R.id.btn_end, "field 'btn_end'", Button.class);
  }

  @Override
  public void unbind() {
    DoodleActivity target = this.target;
    // Throws on a second unbind, since target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added to one list must be added
    // to the other.
    target.ll_connecting_layout = null;
    target.ll_doodle_layout = null;
    target.civ_avatar = null;
    target.tv_teacher_name = null;
    target.tv_connecting_hint = null;
    target.btn_close_session = null;
    target.iv_photo = null;
    target.fl_doodleView = null;
    target.myDoodleView = null;
    target.tv_time = null;
    target.tv_oil = null;
    target.sv_v = null;
    target.sv_h = null;
    target.btn_doodle_pen = null;
    target.btn_end = null;

    // Base fields are released only after this class's own.
    super.unbind();
  }
}
