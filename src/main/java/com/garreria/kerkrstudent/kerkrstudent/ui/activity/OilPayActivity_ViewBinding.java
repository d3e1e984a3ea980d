/*
 * Finds the four views by id in the source view and assigns them to the activity's @BindView
 * fields, failing if any is missing or has the wrong type. unbind clears those fields.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class OilPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OilPayActivity activity;

  @UiThread
  public OilPayActivity_ViewBinding(OilPayActivity activity, View source) {
    // The base class binds its own views first.
    super(activity, source);

    this.activity = activity;

    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.tv_pay_agreement = Utils.findRequiredViewAsType(source, R.id.tv_pay_agreement, "field 'tv_pay_agreement'", TextView.class);
    activity.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    activity.tv_pay_count = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tv_pay_count'", TextView.class);
  }

  @Override
  public void unbind() {
    OilPayActivity target = this.activity;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRecyclerView = null;
    target.tv_pay_agreement = null;
    target.tv_pay = null;
    target.tv_pay_count = null;

    super.unbind();
  }
}
