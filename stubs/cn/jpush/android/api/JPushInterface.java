// Stand-in for JPush: cn.jpush.android.api.JPushInterface. It keeps the registration id, alias and stop state, and
// push(...) plays the push service: the receivers get the broadcasts below and a tap on the notification opens it.
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static int notificationCount;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Does nothing here; JPush's setDebugMode turns on its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** The first init makes the registration id and tells the receivers, as the push service would. */
    public static void init(Context context) {
        if (!prefs(context).contains("registration_id")) {
            // Made locally from a random UUID's first 16 hex digits, whereas JPush receives the id
            // from its server.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs(context).edit().putString("registration_id", id).apply();
            broadcast(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, id));
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /**
     * Ignored here, so every notification stays; in JPush it caps how many of the app's
     * notifications the bar keeps.
     */
    public static void setLatestNotificationNumber(Context context, int max) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        // Only the alias is stored and the callback always gets code 0, meaning success; JPush
        // sends alias and tags to its server and can report errors.
        prefs(context).edit().putString("alias", alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /**
     * Empty here; in JPush these report the activity's use for statistics.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * A notification pushed to this device (unless push is stopped): the receivers get NOTIFICATION_RECEIVED, the
     * notification is shown, and tapping it sends NOTIFICATION_OPENED with the same extras.
     */
    public static void push(Context context, String title, String alert) {
        if (isPushStopped(context)) {
            return;
        }
        int id = ++notificationCount;
        Bundle extras = new Bundle();
        extras.putString(EXTRA_NOTIFICATION_TITLE, title);
        extras.putString(EXTRA_ALERT, alert);
        extras.putString(EXTRA_MSG_ID, String.valueOf(System.currentTimeMillis() + id));
        broadcast(context, new Intent(ACTION_NOTIFICATION_RECEIVED).putExtras(extras));
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName()).putExtras(extras);
        BasicPushNotificationBuilder builder = builders.get(1);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(builder != null && builder.statusBarDrawable != 0 ? builder.statusBarDrawable
                        : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(alert)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE))
                .build();
        if (builder != null) {
            notification.flags |= builder.notificationFlags;
            notification.defaults |= builder.notificationDefaults;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    private static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
