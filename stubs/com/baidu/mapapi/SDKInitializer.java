// Stand-in for the Baidu map SDK: com.baidu.mapapi.SDKInitializer (nothing to set up here).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty; Baidu's must run before any MapView is made.
     */
    public static void initialize(Context context) {
    }
}
