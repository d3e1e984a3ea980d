/*
 * Settings screen: it shows the size of the image loader's disk cache, turns push on and off,
 * clears the cache, opens About and logs out after a confirm dialog. The cache size is worked out
 * asynchronously by GetDiskCacheSizeTask on ImageLoader's disk cache directory, both on start and
 * after each clear. Logging out writes the prefs that SplashActivity reads on the next launch.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.DataCleanManager;
import com.garreria.kerkrstudent.kerkrstudent.util.GetDiskCacheSizeTask;
import com.garreria.kerkrstudent.kerkrstudent.weight.CustomDialog;

public class SettingActivity extends BaseActivity {
    private TextView cacheSizeText;
    private ImageView pushIcon;
    /**
     * The push state is held only in this field, so every new instance starts at true, whatever
     * state JPush is in.
     */
    private boolean pushEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle(R.string.settingActivity);
        cacheSizeText = (TextView) findViewById(R.id.tv_clear);
        pushIcon = (ImageView) findViewById(R.id.iv_push);

    }

    @Override
    public void initData() {
        new GetDiskCacheSizeTask(cacheSizeText).execute(ImageLoader.getInstance().getDiskCache()
                .getDirectory());

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_push:
                // The flag is flipped before it is applied: true resumes push and shows push_on,
                // false stops it and shows push_off. Both calls use the application context.
                pushEnabled = !pushEnabled;
                if(pushEnabled){
                    JPushInterface.resumePush(getApplicationContext());
                    pushIcon.setImageResource(R.drawable.push_on);
                }else{
                    JPushInterface.stopPush(getApplicationContext());
                    pushIcon.setImageResource(R.drawable.push_off);
                }
                break;
            case R.id.btn_clear:
                DataCleanManager.cleanCache();
                // The size is measured again after cleanCache returns, so the label shows the
                // cache size after clearing.
                new GetDiskCacheSizeTask(cacheSizeText).execute(ImageLoader.getInstance().getDiskCache()
                        .getDirectory());
                break;
            case R.id.btn_about:
                startActivity(AboutActivity.newIntent(this));
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.label_tips)
                .setMessage(R.string.label_is_logout);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 未登录
                prefs.setInt(PrefKeys.IS_FIRST_SETUP, 2);
                prefs.setBoolean(PrefKeys.IS_LOGIN, false);
                // The application exit runs before LoginActivity is started from this activity,
                // which then finishes.
                MyApplication.getInstance().exit();
                startActivity(LoginActivity.getStartIntent(SettingActivity.this));
                finish();

            }
        });

        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
        // The size is set after show(). Width is 90% and height 40% of the stored screen size, so
        // 1080 by 1920 gives 972 by 768.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (prefs.getInt(PrefKeys.SCREEN_WIDTH)*0.9);
        lp.height = (int) (prefs.getInt(PrefKeys.SCREEN_HEIGHT)*0.4);
        dialog.getWindow().setAttributes(lp);
    }

    public static Intent getStartIntent(Context ctx) {
        return new Intent(ctx, SettingActivity.class);
    }


}
