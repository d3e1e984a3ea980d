/*
 * Base for the app's fragments that fixes the order of view setup. onCreateView gets the view from
 * createView, binds the annotated view fields to it, calls initData with firstTime true only when
 * there is no saved state, then calls bindEvents and returns the view. On destroy the fragment is
 * handed to the LeakCanary watcher when one exists.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.squareup.leakcanary.RefWatcher;

public abstract class BaseFragment extends Fragment {
    protected View contentView;
    /**
     * Runtime class name, so each subclass gets its own value; EventFragment uses it as its
     * event-bus subscription key.
     */
    protected final String tag = getClass().getName();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);

    protected abstract void initData(boolean firstTime);

    protected abstract void bindEvents();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createView(inflater, container, savedInstanceState);
        // Binding must come before initData and bindEvents, because subclasses read their bound
        // view fields in both.
        ButterKnife.bind(this, contentView);
        initData(savedInstanceState == null);
        bindEvents();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher watcher = BaseAppLike.getRefWatcher();
        if (watcher != null) {
            watcher.watch(this);
        }
    }
}
