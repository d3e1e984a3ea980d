/*
 * Binds a GoodsRecordActivity's recycler view and swipe refresh layout to its fields in the
 * constructor and sets both back to null in unbind. The first unbind clears target, so calling it
 * again throws IllegalStateException.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class GoodsRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsRecordActivity target;

  @UiThread
  public GoodsRecordActivity_ViewBinding(GoodsRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType needs each id to be present in source with the given view type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsRecordActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
