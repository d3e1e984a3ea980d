/*
 * Sets up process-wide services once: the Baidu map SDK, JPush with a notification builder, screen
 * size saved to KeyValueStorage, DirectoryManager, Umeng analytics, and the Universal Image Loader
 * with shared default display options. Static fields expose the instance, the application context,
 * a shared bitmap map and those options. start builds an instance by hand and runs onCreate only
 * when no instance exists yet. A list of activities, kept up to date by BaseActivity, lets exit
 * finish them.
 */
package com.garreria.kerkrstudent.kerkrstudent.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.DirectoryManager;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Activities in the order they were added. BaseActivity adds each one in onCreate and removes
     * it in onDestroy.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    private static MyApplication instance;
    /**
     * Shared across the process and replaced by a new empty map each time onCreate runs.
     */
    public static HashMap<String, Bitmap> bitmapCache;
    private static DisplayImageOptions defaultOptions;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because SDKInitializer and initPushNotification both use the static context.
        context = getApplicationContext();
        SDKInitializer.initialize(context);
        // Assigned before DirectoryManager.init(getInstance()) below, which would otherwise
        // receive null.
        instance = this;
        bitmapCache = new HashMap<String, Bitmap>();
        KeyValueStorage keyValueStorage = new KeyValueStorage(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        initPushNotification();

        // 存储设备屏幕宽高信息
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Stores the screen size in pixels for later readers of these keys.
        keyValueStorage.setInt(PrefKeys.SCREEN_WIDTH, displayMetrics.widthPixels);
        keyValueStorage.setInt(PrefKeys.SCREEN_HEIGHT, displayMetrics.heightPixels);

        DirectoryManager.init(getInstance());

        // 禁用日志信息
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Images are cached on disk only and decoded at full size in RGB_565, which uses 2 bytes
        // per pixel. The view is cleared before each load, and images fade in over 100 ms.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();

        // The memory cache is 4 MiB (4 * 1024 * 1024 = 4,194,304 bytes). The disk cache is 50 MiB
        // and capped at 100 files named by MD5. LIFO order loads the newest requests first.
        // Connect and read timeouts are 5 s and 30 s.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The manifest's application is BaseApp; the old screens start this one on top of it, once,
     * from their BaseActivity.
     */
    public static void start(Context app) {
        // Later calls do nothing. attachBaseContext before onCreate mirrors the order the
        // framework uses, so getResources and getPackageManager work inside onCreate.
        if (instance == null) {
            MyApplication application = new MyApplication();
            application.attachBaseContext(app);
            application.onCreate();
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Activities leave the list when destroyed; only those not yet destroyed get finish().
     * isDestroyed needs API 17.
     */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isDestroyed())
                activity.finish();
        }
    }

    public static DisplayImageOptions getDisplayOptions() {
        return defaultOptions;
    }

    public static Context getContext() {
        return context;
    }

    private void initPushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.app_logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        // Registers the builder as builder number 1 in JPush: notifications disappear when tapped
        // and play the default sound.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    // 获取 versionName
    public static String getVersionName() {
        String versionName;
        try {
            // Needs start to have run, since instance is read here. Returns an empty string when
            // the package lookup fails.
            versionName = instance.getPackageManager().
                    getPackageInfo(instance.getPackageName(), PackageManager.GET_SIGNATURES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }
}
