/*
 * Base for the app's screens; it runs a fixed setup sequence from onCreate: initLayout, then view
 * binding, initData, initViews, and status-bar tinting when a subclass asks for it. The
 * setContentView override finds an optional toolbar and makes it the action bar with an Up button,
 * and selecting that button finishes the activity. Lifecycle hooks pause and resume the push SDK,
 * forward permission results, release bindings on destroy, and dismiss the single, lazily built
 * progress dialog on pause. Older hook names such as initContentView, initEvents and getMenuID are
 * still called through the newer ones.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.StatusBarTintHelper;

import permission.core.PermissionManager;

public abstract class BaseActivity extends AppCompatActivity {

  private MaterialDialog progressDialog;
  protected Unbinder unbinder;
  /**
   * getClass() returns the runtime subclass, so TAG holds the concrete screen's name, not
   * "BaseActivity".
   */
  protected final String simpleClassName = getClass().getSimpleName();
  protected final String TAG = simpleClassName;
  protected Toolbar toolbar;

  protected abstract void initData();

  // Screens written against initContentView/initEvents/getMenuID get them called here.
  protected void initLayout() {
    initContentView();
  }

  protected void initViews() {
    initEvents();
  }

  protected void initContentView() {
  }

  protected void initEvents() {
  }

  /**
   * Subclasses may override either method; if they override neither, the empty menu resource is
   * inflated.
   */
  protected int getMenuResId() {
    return getMenuID();
  }

  protected int getMenuID() {
    return R.menu.menu_empty;
  }

  protected int getStatusBarColor() {
    return R.color.colorPrimaryDark;
  }

  protected boolean needsStatusBar() {
    return false;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActivity();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(getMenuResId(), menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override protected void onDestroy() {
    // unbinder is set in initActivity during onCreate, and the views are released before the
    // framework tears the activity down.
    unbinder.unbind();
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isHandle = true;
    switch (item.getItemId()) {
      // This ID comes from the Up button that setupToolbar enables.
      case android.R.id.home:
        finish();
        break;
      default:
        isHandle = super.onOptionsItemSelected(item);
    }
    return isHandle;
  }

  @Override protected void onPause() {
    super.onPause();
    // Dismissing on pause keeps the dialog from staying attached to a window that is going away.
    dismissProgress();
    JPushInterface.onPause(this);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override protected void onResume() {
    super.onResume();
    JPushInterface.onResume(this);
  }

  /**
   * Subclasses call this from initLayout, so the toolbar is ready before ButterKnife binds and
   * before initData runs.
   */
  @Override public void setContentView(@LayoutRes int layoutResID) {
    super.setContentView(layoutResID);
    // Layouts without R.id.toolbar give null, and setupToolbar then leaves the action bar
    // unchanged.
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setupToolbar(toolbar);
  }

  public void setupToolbar(Toolbar toolbar) {
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT) protected void setTranslucentStatusBar(Activity activity,
      boolean on) {
    Window win = activity.getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (on) {
      // Only the translucent-status bit is set or cleared; the other window flags are kept.
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  @Nullable @BindView(R.id.tv_title) TextView tv_title;

  @Override public void setTitle(int titleId) {
    if (tv_title != null) tv_title.setText(titleId);
    super.setTitle(titleId);
  }

  @Override public void setTitle(CharSequence title) {
    if (tv_title != null) tv_title.setText(title);
    super.setTitle(title);
  }

  private void setupStatusBar(Activity activity) {
    // The tint is applied only below Lollipop. API 19 and 20 also get a translucent status bar,
    // and levels below 19 only create the tint helper.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      if (Build.VERSION.SDK_INT >= 19) {
        setTranslucentStatusBar(activity, true);
      }
      StatusBarTintHelper tintHelper = new StatusBarTintHelper(activity);
      tintHelper.setTintEnabled(true);
      tintHelper.setTintResource(getStatusBarColor());
    }
  }

  private void initActivity() {
    initLayout();
    // Binding has to follow initLayout, because the views exist only after setContentView.
    unbinder = ButterKnife.bind(this);
    initData();
    initViews();
    if (needsStatusBar()) {
      setupStatusBar(this);
    }
  }

  /**
   * Show progress dialog
   */
  protected void showProgress(String content) {
    // The dialog is built once and reused, so its title stays the first content given:
    // showProgress("A") and then showProgress("B") still shows "A".
    if (progressDialog == null) {
      progressDialog =
        new MaterialDialog.Builder(BaseActivity.this).title(content)
          .content(R.string.please_wait)
          .progress(true, 0)
          .canceledOnTouchOutside(false)
          .cancelable(false)
          .build();
    }
    // A call made before the window has focus does nothing, and a call while the dialog is already
    // showing is ignored.
    if (!progressDialog.isShowing() && this.hasWindowFocus()) {
      progressDialog.show();
    }
  }

  protected void showProgressDialog(String content) {
    showProgress(content);
  }

  protected void hideProgressDialog() {
    dismissProgress();
  }

  protected void dismissProgressDialog() {
    dismissProgress();
  }

  /**
   * Dismiss progress dialog
   */
  protected void dismissProgress() {
    // This is a no-op if showProgress was never called or the dialog is already hidden.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }
}
