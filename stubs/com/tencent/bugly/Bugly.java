// Stand-in for Tencent Bugly (crash reports and upgrades): the served SDK fails bytecode verification under Robolectric.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    /**
     * Does nothing here, so no crash reporting starts.
     */
    public static void init(Context context, String appId, boolean debug) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }
}
