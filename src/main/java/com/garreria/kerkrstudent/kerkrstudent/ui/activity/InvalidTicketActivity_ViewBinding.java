/*
 * Binds InvalidTicketActivity's recycler view and swipe-refresh layout fields to views found by id
 * in the source view; unbind nulls them and then lets the base binding release its own.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class InvalidTicketActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvalidTicketActivity target;

  @UiThread
  public InvalidTicketActivity_ViewBinding(InvalidTicketActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InvalidTicketActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
