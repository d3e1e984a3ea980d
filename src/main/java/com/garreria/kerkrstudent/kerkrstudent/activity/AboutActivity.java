/*
 * Shows the app's about screen, with the version label and three buttons handled in onClick: one
 * opens a web page in WebViewActivity, one raises a call-confirmation dialog, and one hands an
 * email to the system chooser. onCreate calls only initView, because initData and initListener
 * have nothing to do here.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.weight.CustomDialog;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    @Override
    public void initView() {
        TextView versionName = (TextView) findViewById(R.id.tv_version);
        // label_version is a format pattern, and the version name from MyApplication fills its
        // placeholder.
        versionName.setText(String.format(getString(R.string.label_version),
                MyApplication.getVersionName()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_userUrl:
                String userUrl = "http://www.homework-help.example/rule.html";
                // WebViewActivity builds its own start intent from the type argument 1 and the
                // page address.
                Intent intent = WebViewActivity.getStartIntent(this,
                        1, userUrl);
                startActivity(intent);
                break;
            case R.id.btn_kefuPhone:
                showCallDialog();
                break;
            case R.id.btn_connect:
                // ACTION_SEND with text/plain lets any installed mail or sharing app take the
                // message, and createChooser makes the user pick one.
                Intent mIntent = new Intent(Intent.ACTION_SEND);
                // 设置类型
                mIntent.setType("text/plain");
                // 设置对方邮箱地址
                mIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"service@homework-help.example"});
                // 启动系统发送邮件的组件
                startActivity(Intent.createChooser(mIntent, "请选择邮件发送软件"));
                break;
        }
    }

    private void showCallDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.label_isCall).setMessage(R.string.label_call_phone);
        // Confirm and cancel each get their own listener object, which holds this activity.
        builder.setPositiveButton(R.string.label_call, new CallConfirmListener(this));
        builder.setNegativeButton(R.string.label_cancel, new CallCancelListener(this));
        CustomDialog call = builder.create();
        call.show();

        // The size is set after show(), from screen dimensions stored in prefs. With a stored
        // width of 1080 and height of 1920, the dialog becomes 972 by 768 pixels.
        WindowManager.LayoutParams params = call.getWindow().getAttributes();
        params.width = (int) (0.9 * prefs.getInt(PrefKeys.SCREEN_WIDTH));
        params.height = (int) (0.4 * prefs.getInt(PrefKeys.SCREEN_HEIGHT));
        call.getWindow().setAttributes(params);
    }

    /**
     * Callers start this screen through this method without naming its class.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

}
