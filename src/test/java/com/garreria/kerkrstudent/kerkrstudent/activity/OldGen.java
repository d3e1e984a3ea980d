/*
 * Helpers the old-screen tests share. post sends form requests straight to StandIn.SERVER, and
 * signUp and signIn build on it to leave a user registered and stored as logged in. reset wipes
 * the static state a test's Application leaves behind. await, shown and tap drive Robolectric's
 * main looper so Volley replies and touches land before the assertions run. Call server() or
 * signUp before building a screen so the server's address is already set.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.model.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;
import com.garreria.kerkrstudent.kerkrstudent.util.Md5Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * For the old screens' tests: the one server stand-in of the run (a test calls server() before it
 * starts a screen), users made on it, and waiting on Volley's replies.
 */
public class OldGen {
    public static StandInServer server() {
        // Reading SERVER loads StandIn, whose initialiser starts the server once per JVM.
        return StandIn.SERVER;
    }

    /**
     * kv holds key and value pairs in turn, and an odd count throws on kv[i + 1]; only the values
     * are URL-encoded. For example, post("x.jspx", "a", "1", "b", "2") sends a=1&b=2 to
     * baseUrl/garreria/x.jspx and parses the reply as a JSON object. An HTTP error status makes
     * getInputStream throw.
     */
    public static JsonObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/garreria/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** A user signed up on the server with the old screens' md5 password; returns the userId. */
    public static String signUp(String phone, String password) throws Exception {
        // The code must be requested first so that lastCode has one for this phone.
        post("sendCodeSUser.jspx", "phoneNumber", phone);
        return post("addUser.jspx", "phoneNumber", phone, "password", Md5Util.md5(password), "grade", "03",
                "verifyCode", server().lastCode(phone))
                .get("userId").getAsString();
    }

    /** The user signed in on the old screens, as a log-in leaves them. */
    public static void signIn(String userId) {
        UserInfoBean bean = new UserInfoBean();
        // Only the user id is set; the other fields keep their defaults.
        bean.userId = userId;
        UserAccount.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(bean);
    }

    /**
     * KeyValueStorage and MyApplication keep the first Application they meet in static fields, as
     * one process has one; each test has its own, so a test forgets them when it ends.
     */
    public static void reset() throws Exception {
        Field preferences = KeyValueStorage.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Field tables = KeyValueStorage.class.getDeclaredField("tableMap");
        tables.setAccessible(true);
        ((Map<?, ?>) tables.get(null)).clear();
        for (String name : new String[]{"instance", "context"}) {
            Field f = MyApplication.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Polls done up to 300 times, idling the main looper and sleeping 20 ms each round, so it
     * waits about 6 s at most. It returns without failing when time runs out, leaving the caller's
     * next assertion to report it.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs whatever the final reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Where the view is drawn in its window, which it must be, with some size. The window is drawn
     * first, as the device does (Robolectric draws no frames, and a page slides to its place while drawn).
     */
    public static Rect shown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0)
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        Rect rect = new Rect();
        assertTrue(view + " is not on screen", view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty());
        return rect;
    }

    /**
     * Taps the view where it is drawn, as a user would: it must be shown inside its window with a
     * size, and the touch goes to the window at its centre.
     */
    public static void tap(View view) {
        Rect shown = shown(view);
        View window = view.getRootView();
        assertTrue(view + " at " + shown + " lies outside its window",
                new Rect(0, 0, window.getWidth(), window.getHeight()).contains(shown));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        // Runs the click handlers that the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
