/*
 * Application delegate that sets up the app's services once the Tinker loader creates it.
 * onBaseContextAttached loads multidex and Tinker first, then onCreate initialises the NetEase IM
 * client in every process. Push, Bugly upgrades, leak watching and the IM online-status observer
 * are set up only in the main process. Shared preferences from SpUtils and credentials from
 * UserManager decide whether auto-login, alias binding, push delivery and automatic upgrade checks
 * happen. The observer keeps the "netease_yun_logined" flag and the stored credentials in step
 * with the IM connection state.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.garreria.kerkrstudent.kerkrstudent.common.NimOptionsProvider;
import com.garreria.kerkrstudent.kerkrstudent.helper.utils.AppUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.SettingsActivity;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class BaseAppLike extends DefaultApplicationLike {

    public static final String TAG = "BaseAppLike";

    static {
        //夜间模式跟随系统
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Passed to JPush as its debug mode and to Bugly both as its debug flag and as the
     * development-device flag.
     */
    public static final boolean DEBUG = false;
    private RefWatcher refWatcher;

    /**
     * Returns the watcher that LeakCanary.install produced in onCreate; it is only assigned in the
     * main-process branch.
     */
    public static RefWatcher getRefWatcher() {
        return myAppLike.refWatcher;
    }

    /**
     * Set in onCreate, so the static accessors return it only after the delegate has been created.
     */
    private static BaseAppLike myAppLike;

    public static BaseAppLike getMyAppLike() {
        return myAppLike;
    }

    private static Context myAppContext;

    public static Context getAppContext() {
        return myAppContext;
    }

    public BaseAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Registers a notification style under builder id 1: the JPush icon, auto-cancel when tapped,
     * and the default sound.
     */
    private void initJpushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplication());
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * Must run before Bugly.init in onCreate so these Beta settings are in place when Bugly
     * starts.
     */
    private void initBuglySetting() {
        Beta.autoInit = true;

        // 1000 * 60 = 60,000 ms, so the upgrade check period is one minute.
        Beta.upgradeCheckPeriod = 1000 * 60;

        // 1000 * 5 = 5,000 ms before Bugly starts its init work.
        Beta.initDelay = 1000 * 5;
        //设置通知栏大图标
        Beta.largeIconId = R.mipmap.ic_launcher;
        //设置通知栏小图标
        Beta.smallIconId = R.mipmap.ic_launcher;
        //设置升级保存路径
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);


        Beta.showInterruptedStrategy = true;
        // Clearing first means the upgrade dialog may appear only in MainActivity and
        // SettingsActivity.
        Beta.canShowUpgradeActs.clear();
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(SettingsActivity.class);
        // The preference defaults to true, so automatic upgrade checks stay on unless the user
        // turned them off.
        if (SpUtils.getBoolean(getApplication().getString(R.string.setting_update_notice_key), true)) {
            Beta.autoCheckUpgrade = true;
        } else {
            Beta.autoCheckUpgrade = false;
        }

    }

    /**
     * Ends the whole process at once through System.exit(0), without going through any activity
     * lifecycle.
     */
    public static void quiteApplication() {
        System.exit(0);/*安全退出程序*/
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded before anything else uses them; Tinker is then installed through Bugly's Beta.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    /**
     * Builds IM credentials from UserManager; returns null when either account or token is empty,
     * for example after a kickout cleared both.
     */
    private LoginInfo getLoginInfo() {
        String account = UserManager.getInstance().getAccount();
        String token = UserManager.getInstance().getToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token, "YOUR_NIM_APP_KEY");
        } else {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myAppLike = this;
        myAppContext = getApplication().getApplicationContext();
        // Runs in every process, not only the main one; getLoginInfo supplies stored credentials,
        // or null when none are stored.
        NIMClient.init(getApplication(), getLoginInfo(), NimOptionsProvider.getOptions());
        // Reads the call records (RTSAttachment) back from the message store.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Everything below runs only in the main process, so push, Bugly, LeakCanary and the
        // status observer are set up once.
        if (AppUtils.isMainProcess(getApplication())) {
            //初始化极光推送
            JPushInterface.setDebugMode(DEBUG);
            // Push is initialised before the latest-notification limit of 5 and the builder style
            // are applied.
            JPushInterface.init(getApplication());
            //设置最大通知数量
            JPushInterface.setLatestNotificationNumber(getApplication(), 5);
            //初始化通知栏样式
            initJpushNotification();
            // The JPush registration ID is saved as "app_device_id" and also serves as the alias.
            String registrationID = JPushInterface.getRegistrationID(getAppContext());
            SpUtils.putString("app_device_id", registrationID);
            boolean isAliasSet = SpUtils.getBoolean("IS_ALIAS", false);
            // The alias is bound only while the IS_ALIAS preference is false, which is its default
            // when the key is absent.
            if (!isAliasSet) {
                JPushInterface.setAliasAndTags(getAppContext(), registrationID, null, null);
            }
            //设置是否接收通知
            boolean receiveNotices = SpUtils.getBoolean(getApplication().getString(R.string.setting_notice_key), true);
            // The setting defaults to true, so push is stopped only when the user has switched
            // notices off.
            if (!receiveNotices) {
                JPushInterface.stopPush(getApplication());
            }
            //初始化腾讯bugly
            initBuglySetting();
            Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", DEBUG);
            Bugly.setIsDevelopmentDevice(getApplication(), DEBUG);
            refWatcher = LeakCanary.install(getApplication());
            // Passing true registers the observer; it stays registered for the process's lifetime,
            // since nothing here unregisters it.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {

                @Override
                public void onEvent(StatusCode statusCode) {
                    Log.i("tag", "User status changed to: " + statusCode);
                    // LOGINED marks the IM session as logged in; statuses that neither need a
                    // re-login nor are KICKOUT leave the stored state unchanged.
                    if (StatusCode.LOGINED == statusCode) {
                        SpUtils.putBoolean("netease_yun_logined", true);
                    } else {
                        if (statusCode.shouldReLogin()) {
                            final LoginInfo info = getLoginInfo();
                            // Without stored credentials there is nothing to log in with, so the
                            // observer gives up.
                            if (info == null || TextUtils.isEmpty(info.getAccount())) {
                                return;
                            }

                            RequestCallback callback = new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    // The login result arrives as an untyped Object and is cast to
                                    // LoginInfo before its credentials are stored again.
                                    onLoginResult((LoginInfo) param);
                                }

                                @Override
                                public void onFailed(int code) {
                                    // Failure and exception both clear the logged-in flag, so
                                    // other code sees the session as down.
                                    SpUtils.putBoolean("netease_yun_logined", false);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    SpUtils.putBoolean("netease_yun_logined", false);
                                }

                                public void onLoginResult(LoginInfo res) {
                                    if (res != null) {
                                        UserManager.getInstance().setAccount(res.getAccount());
                                        UserManager.getInstance().setToken(res.getToken());
                                        SpUtils.putBoolean("netease_yun_logined", true);
                                    }
                                }
                            };
                            // 开始登录
                            NIMClient.getService(AuthService.class).login(info).setCallback(callback);
                        } else if (statusCode == StatusCode.KICKOUT) {
                            //被挤下线
                            UserManager.getInstance().setAccount("");
                            UserManager.getInstance().setToken("");
                            SpUtils.putBoolean("netease_yun_logined", false);
                        }
                    }
                }
            }, true);
        }
    }
}
