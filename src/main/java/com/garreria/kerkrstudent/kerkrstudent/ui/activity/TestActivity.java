/*
 * Inflates R.layout.activity_test, whose OK button is bound into btn_ok; the view and data hooks
 * do nothing.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.widget.Button;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class TestActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button btn_ok;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_test);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
