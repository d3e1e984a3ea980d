/*
 * Entry screen that offers sign-up or login and starts the matching activity. It subscribes to
 * LoginSuccessEvent under simpleClassName, so a login completed in LoginActivity also closes this
 * screen, and it removes that subscription in onDestroy.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.LoginSuccessEvent;

public class LoginOrSignActivity extends BaseActivity {


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login_sign);
    }

    @Override
    protected void initViews() {
        // This subscription is how a successful login closes this screen as well.
        EventBus.subscribe(simpleClassName, LoginSuccessEvent.class, new EventBus.EventSubscriber<LoginSuccessEvent>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onEvent(LoginSuccessEvent event) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_sign_up)
    void signUp() {
        startActivity(new Intent(LoginOrSignActivity.this, SignUpActivity.class));
    }

    @OnClick(R.id.btn_login)
    void login() {
        startActivity(new Intent(LoginOrSignActivity.this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the base teardown, with the same key used in initViews.
        EventBusHolder.getInstance().unsubscribe(simpleClassName);
        super.onDestroy();
    }
}
