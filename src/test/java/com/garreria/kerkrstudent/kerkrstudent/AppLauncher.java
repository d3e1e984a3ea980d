/*
 * main runs the Start test through JUnitCore, prints each failure's trace, and exits with 0 on
 * success or 1 otherwise, so a shell can tell the outcome. Start first prepares the server, then
 * walks the screens in order. At each step it clicks a control, and next() builds whichever
 * activity that click started. show() idles the main looper, prints the visible texts through
 * collect() and writes a PNG of the window, so each screen must be set up before it is shown.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.SplashActivity;
import com.garreria.kerkrstudent.kerkrstudent.common.util.EncryptUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user would, under Robolectric: `mvn -q test-compile exec:java`. The server
 * stand-in, then BaseApp and SplashActivity; first run, the notice (allow), the sign-in choice, log
 * in as a user signed up on the server, the home screen and its three pages. Prints what each screen
 * shows and saves a screenshot of each to target/screenshots/.
 */
public class AppLauncher {
    public static void main(String[] args) {
        // The pre-instrumented Android jars are turned off only when no value was given. A -D
        // setting on the command line is left as it is.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Request.aClass runs every @Test in Start under its RobolectricTestRunner, just as a test
        // build would.
        Result result = new JUnitCore().run(Request.aClass(Start.class));
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        boolean ok = result.wasSuccessful();
        System.out.println(ok ? "app started OK" : "app start FAILED");
        System.exit(ok ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes root.draw paint real pixels into the screenshot bitmaps. The
     * qualifiers fix the screen: 360 by 640 dp at two pixels per dp (xhdpi) gives a 720 by 1280
     * pixel window.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {
        @Test
        public void start() throws Exception {
            System.out.println("server stand-in: " + StandIn.SERVER.baseUrl());
            String phone = StandIn.newPhone();
            // The password goes through EncryptUtils.encrypt before it reaches the server, while
            // the log-in screen below is typed the plain text.
            String userId = StandIn.signUp(phone, EncryptUtils.encrypt("secret1"));
            // The group id the upload returns is checked with grade A, so the home pages have a
            // corrected homework to show.
            StandIn.SERVER.checkHomework(StandIn.uploadMathsPhoto(userId), "A", "", "", "", "", "");
            System.out.println("signed up on the server: " + phone + " / secret1, with a maths homework the teacher checked");
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

            Activity splash = show(Robolectric.buildActivity(SplashActivity.class).setup().get(), "1-splash");
            // Three seconds of main-looper time let the splash screen's pending work run before
            // its started activity is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Activity notice = show(next(splash), "2-first-run-notice");
            notice.findViewById(R.id.tv_allow_next).performClick();
            Activity choice = show(next(notice), "3-sign-in-choice");
            choice.findViewById(R.id.btn_login).performClick();
            Activity login = next(choice);
            type(login, R.id.til_phone, phone);
            type(login, R.id.til_password, "secret1");
            show(login, "4-log-in");
            login.findViewById(R.id.tv_login).performClick();
            // Log-in waits on the server. The loop runs up to 250 rounds of idle(), each with a 20
            // ms sleep (about five seconds of real time), until the screen finishes.
            for (int i = 0; i < 250 && !login.isFinishing(); i++) idle();
            Activity home = next(login);
            ViewPager pager = home.findViewById(R.id.viewpager);
            // Each page is selected without animation and given 50 idle rounds to load before its
            // screenshot.
            for (int page = 0; page < 3; page++) {
                pager.setCurrentItem(page, false);
                for (int i = 0; i < 50; i++) idle();
                show(home, "5-home-page-" + page);
            }
        }

        private static void type(Activity activity, int layoutId, String text) {
            ((android.support.design.widget.TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
        }

        /**
         * Runs one pass of the main looper's due tasks, then pauses 20 ms of real time so work on
         * other threads can post its results back.
         */
        private static void idle() throws InterruptedException {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        /** The activity the given one started, created and shown. */
        private static Activity next(Activity from) {
            // Idling first lets the click's posted work run, so the started intent is recorded
            // before it is taken.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
            try {
                // The activity class is looked up from the intent's component and built with that
                // same intent, so the extras the previous screen set reach it.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }

        /** Prints the visible texts of the screen and saves its screenshot. */
        private static Activity show(Activity activity, String name) throws Exception {
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            System.out.println("screen " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
            // createBitmap rejects a zero width or height, so the window must already be laid out
            // at this point.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/" + name + ".png");
            // mkdirs creates target/screenshots on first use; later calls find it there and change
            // nothing.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file.getPath());
            return activity;
        }

        private static void collect(View view, List<String> texts) {
            // A hidden or fully off-screen view is skipped together with all its children, because
            // the return comes before the recursion below.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // Text takes priority. An empty field shows its hint in brackets, so an empty
                // field hinted Phone prints as [Phone], and a view with neither yields nothing.
                String shown = text.getText().length() > 0 ? text.getText().toString()
                        : text.getHint() != null ? "[" + text.getHint() + "]" : "";
                // Whitespace-only entries are dropped and line breaks become spaces, which keeps
                // each screen on one printed line.
                if (!shown.trim().isEmpty()) texts.add(shown.trim().replace('\n', ' '));
            }
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
