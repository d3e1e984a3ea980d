/*
 * Connects SubjectWorkFragment's five view fields to views in an inflated layout and clears them
 * again. The constructor looks up each ID in the source view and casts it, failing when a view is
 * missing or of the wrong type. unbind nulls the fields and may run only once.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.weight.RoundProgressBar;

public class SubjectWorkFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a second unbind call is detected.
   */
  private SubjectWorkFragment target;

  @UiThread
  public SubjectWorkFragment_ViewBinding(SubjectWorkFragment target, View source) {
    this.target = target;

    // Each description string names the field in the error thrown when the ID is absent from the
    // layout.
    target.cameraContent = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'cameraContent'", FrameLayout.class);
    target.iv_subject_title = Utils.findRequiredViewAsType(source, R.id.iv_subject_title, "field 'iv_subject_title'", ImageView.class);
    target.tv_work_status = Utils.findRequiredViewAsType(source, R.id.tv_work_status, "field 'tv_work_status'", TextView.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.homeworkStatus = Utils.findRequiredViewAsType(source, R.id.rpb_work_status, "field 'homeworkStatus'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraContent = null;
    target.iv_subject_title = null;
    target.tv_work_status = null;
    target.iv_camera = null;
    target.homeworkStatus = null;
  }
}
