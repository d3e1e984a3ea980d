// Stand-in for NetEase NIM: com.netease.nimlib.sdk.NIMClient; its services live in this process and answer at once.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(MsgService.class, new MsgService());
    }

    /**
     * With login info the account logs in at once (observers hear LOGINED); without, it stays unlogged.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    /**
     * Only the three classes registered above resolve and others give null; NIM serves any of its
     * service interfaces.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    /** Runs an answer on the main thread, after the caller's current work. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
