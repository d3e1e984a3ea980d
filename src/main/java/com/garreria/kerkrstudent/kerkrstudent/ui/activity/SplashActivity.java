/*
 * Shows the app version and, when an advert image is saved locally, that image with a round
 * countdown bar. After a delay it goes to the permission screen on first login, the main screen
 * when logged in, or the login/sign-up choice otherwise, via delayed Handler messages 3, 2 and 1.
 * With an advert, a CountDownTimer of the same length fills the bar, routes the same way on finish
 * and removes the matching pending message. Tapping the bar skips the wait. Tapping the image
 * opens the destination plus a web view of the advert link. Back does nothing.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.helper.utils.AppUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.RoundProgressBar2;

import java.io.File;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;
    @BindView(R.id.iv_welcome_show)
    ImageView iv_welcome_show;
    @BindView(R.id.rb_progress)
    RoundProgressBar2 rb_progress;

    private boolean isLoggedIn;
    private boolean isFirstLogin;

    /**
     * The default is 2000 ms, raised to 3000 when an advert is shown; the bar's maximum uses the
     * same millisecond scale.
     */
    private long delayMillis = 2000;
    private ProgressCountDownTimer countDownTimer;

    /**
     * The codes are 0 = just finish, 1 = login/sign-up choice, 2 = main screen, 3 = permission
     * screen. Each routing case finishes the splash.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;
                case 1:
                    startActivity(new Intent(SplashActivity.this, LoginOrSignActivity.class));
                    finish();
                    break;
                case 2:
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                    break;
                case 3:
                    startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initViews() {
        rb_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip button routes by isLoggedIn alone, without the first-login case. It is
                // only reachable when an advert is shown, since the bar is hidden otherwise.
                if (null != handler) handler.removeMessages(3);
                if (isLoggedIn) {
                    if (null != handler) handler.removeMessages(2);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    if (null != handler) handler.removeMessages(1);
                    startActivity(new Intent(SplashActivity.this, LoginOrSignActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The advert path needs both the saved flag and an existing file at the saved path.
        // Otherwise the bar is hidden and the delay stays at 2000 ms.
        if (SpUtils.getBoolean("advertise_show", false)) {
            delayMillis = 3000;
            rb_progress.setMax((int) delayMillis);
            String localPath = SpUtils.getString("advertise_url", "");
            File advertiseFile = new File(localPath);
            if (advertiseFile.exists()) {

                if (!TextUtils.isEmpty(localPath)) {
                    // Ticks every 50 ms. With 3000 ms total, a tick at 1200 ms remaining sets
                    // progress to 1800.
                    countDownTimer = new ProgressCountDownTimer(delayMillis, 50);
                    countDownTimer.start();

                    iv_welcome_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Disabled so a second tap cannot launch everything twice; onResume
                            // enables it again.
                            iv_welcome_show.setEnabled(false);
                            handler.removeMessages(3);
                            handler.removeMessages(2);
                            handler.removeMessages(1);
                            if (isLoggedIn)
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            else
                                startActivity(new Intent(SplashActivity.this, LoginOrSignActivity.class));
                            // Started after the destination screen, so the web view sits on top
                            // and back from it lands on that screen.
                            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("enable_js", true);
                            intent.putExtra("url", SpUtils.getString("advertise_link", ""));
                            startActivity(intent);
                            finish();
                        }
                    });

                    Glide.with(this)
                            .load(localPath)
                            .transition(new DrawableTransitionOptions().crossFade(500))
                            .into(iv_welcome_show);
                }
            } else {
                rb_progress.setVisibility(View.GONE);
            }

        } else {
            rb_progress.setVisibility(View.GONE);
        }

        tv_app_version.setText(getString(R.string.about_title, AppUtils.getVersionName(this)));

        // Read after the timer has started, but before it can tick. The timer and the click
        // handlers read these fields only when they fire.
        isLoggedIn = SpUtils.getBoolean("user_is_login", false);
        isFirstLogin = SpUtils.getBoolean("first_login", true);

        // First login takes precedence over the logged-in flag.
        if (isFirstLogin) {
            handler.sendEmptyMessageDelayed(3, delayMillis);
        } else if (isLoggedIn) {
            handler.sendEmptyMessageDelayed(2, delayMillis);
        } else {
            handler.sendEmptyMessageDelayed(1, delayMillis);
        }
    }

    /**
     * Left empty so back cannot leave the splash before routing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen theme must be set before super.onCreate so it applies when the views are
        // created.
        this.setTheme(R.style.AppTheme_FullScreen);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the timer is cancelled; the delayed Handler message stays queued and still routes.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the advert image that a tap disabled, for when the user returns here.
        iv_welcome_show.setEnabled(true);
    }

    private class ProgressCountDownTimer extends CountDownTimer {
        ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Snaps the bar to full, since the last tick can fall up to 50 ms short of the end.
            rb_progress.setProgress((int) delayMillis);
            if (isFirstLogin) {
                if (null != handler) handler.removeMessages(3);
                startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                finish();
            } else if (isLoggedIn) {
                if (null != handler) handler.removeMessages(2);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            } else {
                if (null != handler) handler.removeMessages(1);
                startActivity(new Intent(SplashActivity.this, LoginOrSignActivity.class));
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress counts up as elapsed time: total delay minus the time remaining.
            if (null != rb_progress)
                rb_progress.setProgress((int) (delayMillis - millisUntilFinished));
        }
    }
}
