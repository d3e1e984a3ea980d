/*
 * Shows the app's about screen, with the version name in the header and buttons for email contact,
 * a service-phone dialog, help, the user agreement page and the store listing. BaseActivity calls
 * initLayout, binds views, then calls initData and initViews, so tv_kerke_title is already bound
 * when initData sets its text.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.helper.utils.AppUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;

public class AboutMeActivity extends BaseActivity {

  @BindView(R.id.tv_kerke_title) TextView tv_kerke_title;

  /**
   * The positive button opens the dialer with the number filled in; ACTION_DIAL does not place the
   * call itself.
   */
  private void showServicePhoneDialog() {

    new MaterialDialog.Builder(this).title(R.string.weather_conect_me)
        .content(R.string.sevice_phone)
        .contentColor(Color.BLUE)
        .titleGravity(GravityEnum.CENTER)
        .contentGravity(GravityEnum.CENTER)
        .negativeText(R.string.cencel)
        .positiveText(R.string.dial)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
          }
        })
        .show();
  }

  /**
   * Overriding initLayout replaces the base version, so initContentView is not called for this
   * screen.
   */
  @Override protected void initLayout() {
    setContentView(R.layout.activity_about);
  }

  @Override protected void initViews() {

  }

  @Override protected void initData() {
    setTitle(R.string.setting_about);
    // The about_title string is formatted with the version name that AppUtils reads for this
    // context.
    tv_kerke_title.setText(getString(R.string.about_title, AppUtils.getVersionName(this)));
  }

  @OnClick(R.id.btn_connect) void connectMe() {
    // EXTRA_EMAIL takes an array of addresses, and the chooser asks the user which mail app should
    // send it.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@company.example" });
    intent.setType("plain/text");
    startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
  }

  @OnClick(R.id.btn_kefuPhone) void servicePhone() {
    showServicePhoneDialog();
  }

  @OnClick(R.id.btn_help) void userHelp() {
    startActivity(new Intent(this, HelpActivity.class));
  }

  @OnClick(R.id.btn_userUrl) void userUrl() {
    // WebViewActivity receives the page address and the screen title as the "url" and "title"
    // extras.
    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("url", "http://www.company.example/rule.html");
    intent.putExtra("title", "用户协议");
    startActivity(intent);
  }

  @OnClick(R.id.btn_vote) void voteUs() {
    Uri uri = Uri.parse("market://details?id=" + getPackageName());
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Checking for a matching activity first lets the code show a toast instead of failing when no
    // app store is installed.
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    } else {
      ToastUtils.show("设备中未找到任何应用商店:(");
    }
  }
}
