/*
 * Shows a settings screen built from the R.xml.preference entries inside a PreferenceFragment
 * placed over the activity's content area. The fragment handles clicks on the cache, version,
 * about and logout entries itself, and uses change listeners for the push notice and auto-update
 * toggles. Reading and clearing the cache run as RxJava chains through the project's scheduler
 * transformer and then write the size into the cache entry's summary. Both chains start only after
 * a write-external-storage permission request reports a grant. The presenter is created last in
 * onCreate with the fragment as its view, and dialogs reach the activity through a weak reference.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.garreria.kerkrstudent.kerkrstudent.BaseApp;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.rx.RxSchedulers;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SettingsContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.HomePresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;
import com.garreria.kerkrstudent.kerkrstudent.helper.utils.AppUtils;
import com.garreria.kerkrstudent.kerkrstudent.helper.utils.CacheUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import permission.core.AppSettingsNavigator;
import permission.core.Permission;
import permission.core.PermissionDeniedListener;
import permission.core.PermissionGrantedListener;
import permission.core.PermissionManager;

import java.lang.ref.WeakReference;

/**
 * The three init hooks are empty and no content view is set; the whole screen is the fragment
 * added in onCreate.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the FragmentManager restores the existing fragment, so adding again
        // would stack a second settings fragment over it.
        if (null == savedInstanceState) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commit();
        }
        // The action bar is null when the theme has none, so the up arrow is enabled only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts as the click listener for four entries and as the view that HomePresenterImpl reports
     * to. Update results arrive in showUpdateDialog and errors arrive in showToast.
     */
    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, SettingsContract.HomeView {
        private Preference noticePreference;
        private Preference updateNoticePreference;
        private Preference clearCachePreference;
        private Preference versionPreference;
        private Preference aboutPreference;
        private Preference logoutPreference;

        private SettingsContract.HomePresenter homePresenter;
        /**
         * Captured in onCreate. Dialogs and permission requests check that it still holds an
         * activity before they use it, and are skipped otherwise.
         */
        private WeakReference<Context> activityRef;

        private void loadCacheSize() {
            // 缓存目录大小
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String cacheSize = CacheUtils.getCacheSize(BaseAppLike.getAppContext());
                    // An empty size string becomes "???" so the summary always shows some text.
                    if (TextUtils.isEmpty(cacheSize)) {
                        emitter.onNext("???");
                    } else {
                        emitter.onNext(cacheSize);
                    }
                }
            }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String cacheSize) throws Exception {
                    // R.string.current_cache is a format string that takes the size text as its
                    // only argument.
                    clearCachePreference.setSummary(getString(R.string.current_cache, cacheSize));
                }
            });
        }

        /**
         * Clears the image cache and then the app cache directories, and afterwards sets the
         * summary to the size left.
         */
        private void clearCache() {
            // 清理缓存
            Observable.just(1).map(new Function<Integer, Boolean>() {
                @Override
                public Boolean apply(Integer integer) throws Exception {
                    Glide.get(getActivity()).clearDiskCache();
                    CacheUtils.clearAllCache(BaseAppLike.getAppContext());
                    return true;
                }
            }).map(isCleared -> {
                String cacheSize = CacheUtils.getCacheSize(BaseAppLike.getAppContext());
                // This is the same "???" fallback as loadCacheSize, so both paths format the
                // summary the same way.
                return TextUtils.isEmpty(cacheSize) ? "???" : cacheSize;
            }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String result) throws Exception {
                    clearCachePreference.setSummary(getString(R.string.current_cache, result));
                }
            });
        }

        @Override
        public void showToast(int errorCode, String msg) {
            // errorCode is ignored; only the message text is shown.
            ToastUtils.show(msg);
        }

        @Override
        public void onAdvertise(AdvertiseBean bean) {

        }

        @Override
        public void onOnceMessage(OnceMessageBean bean) {

        }

        @Override
        public void showUpdateDialog(final VersionBean versionBean) {
            // A dialog needs a live context, so without one the update prompt is dropped silently.
            if (null == activityRef || null == activityRef.get()) {
                return;
            }

            // The dialog cannot be dismissed by back or outside taps. The positive button
            // downloads the APK from the bean's URL with its version number, and the negative
            // button only closes it.
            new MaterialDialog.Builder(activityRef.get()).iconRes(R.mipmap.ic_launcher).limitIconToDefaultSize().title(R.string.update_notify).content(versionBean.getComment())
                    .cancelable(false).positiveText(R.string.update_now).negativeText(R.string.cencel).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AppUtils.downloadApk(versionBean.getDownloadUrl(), versionBean.getVersionNo());
                }
            }).show();
        }

        @Override
        public void onLoaded() {

        }

        /**
         * Sets the version summary from the version name, falling back to "???". It also requests
         * storage permission and loads the cache size only on a grant, so a refusal leaves the
         * cache summary unset.
         */
        public void loadVersion() {
            String version = "???";
            String versionName = AppUtils.getVersionName(getActivity());
            if (!TextUtils.isEmpty(versionName)) {
                version = versionName;
            }

            if (activityRef != null && activityRef.get() != null) {
                PermissionManager.getInstance().permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .setRequired(true).setDeniedListener(new PermissionDeniedListener() {
                    @Override
                    public void onDenied(PermissionDeniedListener.DeniedPermissions deniedPermissions) {
                        // A denial shows a toast, and the result listener below separately offers
                        // a shortcut to the app settings.
                        ToastUtils.show(getString(R.string.label_no_permission_storage));
                    }
                }).setResultListener(new PermissionGrantedListener() {
                    @Override
                    public void onResult(boolean authorized) {
                        if (!authorized) {
                            Snackbar.make(getActivity().getWindow().getDecorView(), "未授予读文件权限，请手动打开",
                                    Snackbar.LENGTH_SHORT).setAction("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes BaseApp's Java package name to the settings
                                    // navigator.
                                    AppSettingsNavigator.openAppSettings(getActivity(), BaseApp.class.getPackage().getName());
                                }
                            }).show();
                        } else {
                            loadCacheSize();
                        }
                    }
                }).request(this);
            }

            // This runs whatever the permission outcome is, because the version text does not
            // depend on storage.
            versionPreference.setSummary(getString(R.string.current_version, version));
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The fragment is already attached when onCreate runs, so getActivity is the host
            // activity here.
            activityRef = new WeakReference<>(getActivity());
            super.onCreate(savedInstanceState);

            // The preferences must be inflated before findPreference. A key missing from the XML
            // returns null, and the listener calls below would then throw.
            addPreferencesFromResource(R.xml.preference);
            // 获取各设置项
            noticePreference = findPreference(getString(R.string.setting_notice_key));
            updateNoticePreference = findPreference(getString(R.string.setting_update_notice_key));
            clearCachePreference = findPreference(getString(R.string.setting_clear_cache_key));
            versionPreference = findPreference(getString(R.string.setting_app_version_key));
            aboutPreference = findPreference(getString(R.string.setting_about_key));
            logoutPreference = findPreference(getString(R.string.setting_logout_key));

            // These four entries share one click listener that tells them apart by identity. The
            // two toggles use change listeners instead.
            clearCachePreference.setOnPreferenceClickListener(this);
            versionPreference.setOnPreferenceClickListener(this);
            aboutPreference.setOnPreferenceClickListener(this);
            logoutPreference.setOnPreferenceClickListener(this);

            noticePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The cast needs a two-state preference whose value is a Boolean. Returning
                    // true lets the new value be saved.
                    boolean openNoticePolicy = (Boolean) newValue;
                    if (openNoticePolicy) {
                        JPushInterface.resumePush(BaseAppLike.getAppContext());
                    } else {
                        JPushInterface.stopPush(BaseAppLike.getAppContext());
                    }
                    return true;
                }
            });

            updateNoticePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // 更新设置
                    Beta.autoCheckUpgrade = (Boolean) newValue;
                    return true;
                }
            });

            // Runs before the presenter exists, since it only touches preferences and the
            // permission request.
            loadVersion();

            homePresenter = new HomePresenterImpl(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Compares against the fields found in onCreate. A click on any other preference
            // matches nothing and is still reported as handled.
            if (preference == versionPreference) {
                // 检查更新
                Beta.checkUpgrade();
            } else if (preference == clearCachePreference) {
                // This uses the same permission gate as loadVersion, but a grant leads to
                // clearCache instead of only measuring.
                if (activityRef != null && activityRef.get() != null) {
                    PermissionManager.getInstance().permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .setRequired(true).setDeniedListener(new PermissionDeniedListener() {
                        @Override
                        public void onDenied(PermissionDeniedListener.DeniedPermissions deniedPermissions) {
                            ToastUtils.show(getString(R.string.label_no_permission_storage));
                        }
                    }).setResultListener(new PermissionGrantedListener() {
                        @Override
                        public void onResult(boolean authorized) {
                            if (!authorized) {
                                Snackbar.make(getActivity().getWindow().getDecorView(), "未授予读文件权限，请手动打开",
                                        Snackbar.LENGTH_SHORT).setAction("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppSettingsNavigator.openAppSettings(getActivity(), BaseApp.class.getPackage().getName());
                                    }
                                }).show();
                            } else {
                                clearCache();
                            }
                        }
                    }).request(this);
                }
            } else if (preference == aboutPreference) {
                // Unlike the other branches, this starts the about screen without checking
                // activityRef.
                startActivity(new Intent(getActivity(), AboutMeActivity.class));
            } else if (preference == logoutPreference) {
                if (activityRef != null && activityRef.get() != null) {
                    new MaterialDialog.Builder(activityRef.get()).title(R.string.setting_logout).content("确定退出当前账号？")
                            .cancelable(false).positiveText(R.string.ok).negativeText(R.string.cencel).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The local user session is cleared first, then the IM session. The
                            // login screen then starts with CLEAR_TASK and NEW_TASK, so it becomes
                            // the root of a fresh task.
                            UserManager.getInstance().logout();
                            NIMClient.getService(AuthService.class).logout();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Mine finishes the home screen on this result.
                            getActivity().setResult(RESULT_OK);
                            getActivity().finish();
                        }
                    }).show();
                }
            }
            // Every click is reported as consumed, so no default preference handling runs.
            return true;
        }
    }
}
