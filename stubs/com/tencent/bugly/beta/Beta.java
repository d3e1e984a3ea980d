// Stand-in for Bugly's Beta (in-app upgrades): holds the settings the app gives it; Bugly's upgrade service is not here.
package com.tencent.bugly.beta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static final List<Class<?>> canShowUpgradeActs = new ArrayList<>();

    /**
     * Installs nothing here, so no Tinker patch is ever applied.
     */
    public static void installTinker(Object applicationLike) {
    }

    public static void checkUpgrade() {
    }
}
