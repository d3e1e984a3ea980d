/*
 * Binds CashGiftActivity's three @BindView fields to their layout views and clears them again on
 * unbind, after BaseActivity_ViewBinding has bound the base class's views.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class CashGiftActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CashGiftActivity target;

  @UiThread
  public CashGiftActivity_ViewBinding(CashGiftActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    CashGiftActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes hideLoading's null check skip late spinner updates.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.appBarLayout = null;

    // The base class clears its views last, the reverse of the order in the constructor.
    super.unbind();
  }
}
