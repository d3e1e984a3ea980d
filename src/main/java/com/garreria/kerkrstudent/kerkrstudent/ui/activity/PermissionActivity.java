/*
 * First-run permission screen offering two choices. Allowing stores first_login as false, opens
 * LoginOrSignActivity and closes this screen. Exiting stores first_login as true and only closes
 * it. Callers can read this flag to decide whether the screen is shown again.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

public class PermissionActivity extends BaseActivity {

    @BindView(R.id.tv_allow_next)
    TextView tv_allow_next;
    @BindView(R.id.tv_exit)
    TextView tv_exit;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_permission);
    }

    @Override
    protected void initViews() {
        tv_allow_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the next screen starts, so the choice is saved even if the app
                // stops afterwards.
                SpUtils.putBoolean("first_login", false);
                startActivity(new Intent(PermissionActivity.this, LoginOrSignActivity.class));
                PermissionActivity.this.finish();
            }
        });

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the flag true so the first-login state stays in place after leaving.
                SpUtils.putBoolean("first_login", true);
                PermissionActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

}
