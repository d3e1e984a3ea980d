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

import com.b.a.b.a.d;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.baidu.mapapi.SDKInitializer;
import com.d.a.g;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.DirectoryManager;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The static fields are filled in onCreate, so their getters return null before the application
 * has been created.
 */
public class MyApplication extends Application {
    private List<Activity> activities = new LinkedList<Activity>();
    private static MyApplication instance;
    public static HashMap<String, Bitmap> bitmapCache;
    private static c_2 defaultOptions;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because initPushNotification and the loader setup below read this static
        // context.
        context = getApplicationContext();
        SDKInitializer.initialize(context);
        instance = this;
        bitmapCache = new HashMap<String, Bitmap>();
        KeyValueStorage keyValueStorage = new KeyValueStorage(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        initPushNotification();

        // 存储设备屏幕宽高信息
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The screen size in pixels is written on every start, so stored values follow the current
        // display.
        keyValueStorage.setInt(PrefKeys.SCREEN_WIDTH, displayMetrics.widthPixels);
        keyValueStorage.setInt(PrefKeys.SCREEN_HEIGHT, displayMetrics.heightPixels);

        // instance was assigned above, so getInstance returns this running application here.
        DirectoryManager.init(getInstance());

        // 禁用日志信息
        g.e(false);
        g.a(context, g.a_2.E_UM_NORMAL);

        defaultOptions = new c_2.a_2()
                .b(false)
                .c(true)
                .a(d.NONE)
                .a(Bitmap.Config.RGB_565)
                .a(true)
                .a(new com.b.a.b.c.c_2(100))
                .d();

        e_2 config = new e_2.a_2(context).a(defaultOptions)
                .b(3).a()
                .a(new com.b.a.a.b.a.g(4 * 1024 * 1024))
                .c(4 * 1024 * 1024)
                .e(50 * 1024 * 1024)
                .a(new BlackAnimation1Listener(this)).a(com.b.a.b.a.g.LIFO)
                .g(100)
                .a(new com.b.a.b.d.a_2(context, 5 * 1000, 30 * 1000)).b().c();
        d_2.a().a(config);

    }

    /**
     * Returns the running application once onCreate has set instance. Called earlier, it builds a
     * new MyApplication that the system never attached.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Activities are never removed from the list; only those not yet destroyed get finish().
     * isDestroyed needs API 17.
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isDestroyed())
                activity.finish();
        }
    }

    public static c_2 getDefaultOptions() {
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
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    // 获取 versionName
    public static String getVersionName() {
        String versionName;
        try {
            versionName = instance.getPackageManager().
                    getPackageInfo(instance.getPackageName(), PackageManager.GET_SIGNATURES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }
}
