/*
 * Binds the thirteen fields MineFragment reads, finding each view in the given source view by id
 * and type, and clears them again in unbind. The constructor must run on the UI thread after the
 * fragment's layout is inflated. unbind can run only once per binding, because it drops its target
 * reference before clearing. The fields stay set between the two calls, so the fragment can read
 * them only while bound.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;
import com.garreria.kerkrstudent.kerkrstudent.widget.SettingView;

/**
 * Sets MineFragment's thirteen view fields. Each id must be present in the view with the given
 * type, or the lookup throws.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that is how a second unbind is detected.
     */
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the exception message when the view is missing or has
        // another type.
        target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", CircleImageView.class);
        target.iv_modify_info = Utils.findRequiredViewAsType(source, R.id.iv_modify_info, "field 'iv_modify_info'", ImageView.class);
        target.tv_kerke_id = Utils.findRequiredViewAsType(source, R.id.tv_kerke_id, "field 'tv_kerke_id'", TextView.class);
        target.tv_user_extra_info = Utils.findRequiredViewAsType(source, R.id.tv_user_extra_info, "field 'tv_user_extra_info'", TextView.class);
        target.sv_gas_station = Utils.findRequiredViewAsType(source, R.id.sv_gas_station, "field 'sv_gas_station'", SettingView.class);
        target.sv_task = Utils.findRequiredViewAsType(source, R.id.sv_task, "field 'sv_task'", SettingView.class);
        target.sv_my_credit = Utils.findRequiredViewAsType(source, R.id.sv_my_credit, "field 'sv_my_credit'", SettingView.class);
        target.sv_my_card = Utils.findRequiredViewAsType(source, R.id.sv_my_card, "field 'sv_my_card'", SettingView.class);
        target.sv_setting = Utils.findRequiredViewAsType(source, R.id.sv_setting, "field 'sv_setting'", SettingView.class);
        target.topCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.topCoordinatorLayout, "field 'topCoordinatorLayout'", CoordinatorLayout.class);
        // Field and id names differ here: mAppBarLayout is found by id appBarLayout, and mToolbar
        // and mFab by toolbar and fab.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is read into a local first and then the field is cleared, so any later call
        // sees null.
        this.target = null;

        // Every field is set to null, so the fragment no longer holds its views, and any later
        // read of them gets null.
        target.iv_user_avatar = null;
        target.iv_modify_info = null;
        target.tv_kerke_id = null;
        target.tv_user_extra_info = null;
        target.sv_gas_station = null;
        target.sv_task = null;
        target.sv_my_credit = null;
        target.sv_my_card = null;
        target.sv_setting = null;
        target.topCoordinatorLayout = null;
        target.mAppBarLayout = null;
        target.mToolbar = null;
        target.mFab = null;
    }
}
