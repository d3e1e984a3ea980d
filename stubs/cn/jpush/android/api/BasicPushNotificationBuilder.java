// Stand-in for JPush: cn.jpush.android.api.BasicPushNotificationBuilder (the look of a push's notification).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
