/*
 * Looks up the four TextViews of WalletRecordHolder in the given view by id, failing if any is
 * missing or not a TextView. unbind nulls them all so the holder releases the row's views.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class WalletRecordBinder$WalletRecordHolder_ViewBinding implements Unbinder {
  private WalletRecordBinder.WalletRecordHolder target;

  @UiThread
  public WalletRecordBinder$WalletRecordHolder_ViewBinding(WalletRecordBinder.WalletRecordHolder target,
      View source) {
    this.target = target;

    target.tv_pay_result = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tv_pay_result'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_pay_oil = Utils.findRequiredViewAsType(source, R.id.tv_pay_oil, "field 'tv_pay_oil'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRecordBinder.WalletRecordHolder target = this.target;
    // unbind may run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared on the local copy, since this.target is already null.
    target.tv_pay_result = null;
    target.tv_pay_money = null;
    target.tv_time = null;
    target.tv_pay_oil = null;
  }
}
