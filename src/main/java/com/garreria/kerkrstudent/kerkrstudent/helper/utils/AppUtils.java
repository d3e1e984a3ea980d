/*
 * Static helpers on the app's process and package: whether the current process is the main one,
 * the installed version name, and queuing an APK download through the system download manager.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper.utils;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;

public class AppUtils {

    /**
     * True in the process named after the package, false in the app's other processes.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process's entry by pid among the app's running processes.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                // The main process carries exactly the package name; a second process named with a
                // ":" suffix compares unequal and gives false.
                return context.getPackageName().equals(process.processName);
            }
        }
        // If no entry has this pid, the answer is false.
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            // The name is read from the package's own PackageInfo with no flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields the empty string instead of an exception, so callers always
            // get a String.
            return "";
        }
    }

    /**
     * Hands the new version's APK to the system's download manager, into Downloads; its
     * notification opens the APK when done.
     */
    public static void downloadApk(String url, String versionNo) {
        // The context comes from ActivityThread.currentApplication, so callers pass none and the
        // application's context is used.
        Context context = ActivityThread.currentApplication();
        // The file name joins package, version and extension: versionNo "2.1" gives
        // "<package>-2.1.apk" in the public Downloads folder, where a second download of the same
        // version targets the same name.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getPackageName() + "-" + versionNo + ".apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
