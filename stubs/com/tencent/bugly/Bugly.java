// Stand-in for Tencent Bugly (crash reports and upgrades): the served SDK fails bytecode verification under Robolectric.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;
    private static boolean developmentDevice;

    public static void init(Context context, String appId, boolean debug) {
        Bugly.appId = appId;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
