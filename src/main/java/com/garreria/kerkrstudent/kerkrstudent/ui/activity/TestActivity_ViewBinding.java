/*
 * Looks up TestActivity's OK button by id and stores it in btn_ok, failing if the view is missing
 * or is not a Button. unbind clears the field and its own reference before the base binding
 * unbinds.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class TestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ok = null;

    super.unbind();
  }
}
