/*
 * Binds DailyDetailActivity's refresh layout, list and hint ViewStub by id from the inflated
 * layout, and sets them back to null on unbind, chaining to BaseActivity_ViewBinding in both
 * steps.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class DailyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DailyDetailActivity target;

  @UiThread
  public DailyDetailActivity_ViewBinding(DailyDetailActivity target, View source) {
    // Base-class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The ViewStub is bound as a stub; whatever it later inflates is not a bound field.
    target.vs_question_hint = Utils.findRequiredViewAsType(source, R.id.vs_question_hint, "field 'vs_question_hint'", ViewStub.class);
  }

  @Override
  public void unbind() {
    DailyDetailActivity target = this.target;
    // target doubles as the bound flag, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references held by the activity.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.vs_question_hint = null;

    // Base-class fields are cleared after this class's own.
    super.unbind();
  }
}
