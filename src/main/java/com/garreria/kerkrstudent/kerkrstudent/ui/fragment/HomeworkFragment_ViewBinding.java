/*
 * Looks up the six views the fragment needs by id, casts each to its field type, and assigns it to
 * the fragment. It clears the same fields when unbound. The stored target doubles as a marker:
 * once it is null, a second unbind throws.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.NoticeView.NoticeView;
import com.rd.PageIndicatorView;

import nl.dionsegijn.konfetti.KonfettiView;

public class HomeworkFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private HomeworkFragment target;

    @UiThread
    public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or one of another type fails right away; the
        // quoted text names the field in that error.
        target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.vp_homework, "field 'mHomeViewPager'", ViewPager.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'mIndicatorView'", PageIndicatorView.class);
        target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
        target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", NoticeView.class);
        target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
        target.iv_fast_pay = Utils.findRequiredViewAsType(source, R.id.iv_fast_pay, "field 'iv_fast_pay'", ImageView.class);
    }

    /**
     * Clears the target reference first and then all six view fields, so the fragment keeps no
     * views after unbinding; calling unbind twice throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeworkFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHomeViewPager = null;
        target.mIndicatorView = null;
        target.tv_help = null;
        target.noticeView = null;
        target.viewKonfetti = null;
        target.iv_fast_pay = null;
    }
}
