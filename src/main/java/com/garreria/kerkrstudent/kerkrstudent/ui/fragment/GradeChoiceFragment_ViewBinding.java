/*
 * Binds GradeChoiceFragment's complete button by id from the root view, requiring it to exist as a
 * Button. unbind clears that field and the target reference, and a repeated unbind throws
 * IllegalStateException.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class GradeChoiceFragment_ViewBinding implements Unbinder {
    private GradeChoiceFragment target;

    @UiThread
    public GradeChoiceFragment_ViewBinding(GradeChoiceFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has
        // another type.
        target.btn_complete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btn_complete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GradeChoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target makes any later unbind fail at the check above.
        this.target = null;

        target.btn_complete = null;
    }
}
