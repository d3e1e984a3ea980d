/*
 * Drives the settings screen against an account from StandIn.signedIn: logging out, clearing the
 * cache, and turning off update checks. Each test builds SettingsActivity with setup() and finds
 * the preference or row on screen. It acts on that entry, then checks one of these: the next
 * started activity, UserManager's login state, the NIM online status, a toast, a file in the cache
 * directory, or Beta.autoCheckUpgrade. The restart checks build SplashActivity after writing
 * "first_login" as false through SpUtils, because that flag decides whether the splash shows the
 * first-run notice.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertNotEquals;
import android.Manifest;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.format.Formatter;
import android.view.View;
import com.tencent.bugly.beta.Beta;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;

/** Log-out from the settings: back to log-in, and the next start offers the sign-in choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void logsOut() throws Exception {
        // Clears UserManager's cached instance first, so the log-out below writes to this test's
        // preferences, which the later SplashActivity reads.
        SignUpActivityTest.freshUserManager();
        StandIn.signedIn();
        List<StatusCode> nim = new ArrayList<>();
        // Every status NIM reports is appended to nim; registering with true starts the
        // observation, and the later call with false removes the same observer.
        Observer<StatusCode> status = nim::add;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status, true);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings list is the PreferenceFragment placed in android.R.id.content; clicking the
        // log-out preference opens a MaterialDialog whose positive button confirms.
        SettingsActivity.SettingsFragment f =
                (SettingsActivity.SettingsFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        f.onPreferenceClick(f.findPreference(a.getString(R.string.setting_logout_key)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Both checks run before the looper is idled, so confirming must start LoginActivity and
        // clear the login state straight away.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        // Idling runs the queued main-thread work, so the NIM log-out reaches the observer before
        // it is removed; the last status collected must then be UNLOGIN.
        shadowOf(getMainLooper()).idle();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status, false);
        assertEquals(StatusCode.UNLOGIN, nim.get(nim.size() - 1));
        // With the first-run flag off and the user logged out, the splash must send the user to
        // the sign-in choice once three seconds of looper time have passed.
        SpUtils.putBoolean("first_login", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginOrSignActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCacheSizeShowsAndDropsWhenCleared() throws Exception {
        StandIn.signedIn();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 300 KiB file (300 * 1024 bytes) makes the cache non-empty, so its summary must differ
        // from the zero-size text.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference cache = fragment.findPreference(settings.getString(R.string.setting_clear_cache_key));
        // empty is built with the same string resource and formatter the screen uses for 0 bytes.
        // The first wait only needs some summary to appear; that summary must then differ from
        // empty.
        String empty = settings.getString(R.string.current_cache, Formatter.formatFileSize(app, 0));
        OldGen.await(() -> cache.getSummary() != null);
        assertNotEquals(empty, String.valueOf(cache.getSummary()));

        // With write permission denied, a click asks for it. The result is passed back with empty
        // arrays, which must show the no-permission toast and leave page.bin in place.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cache.getOnPreferenceClickListener().onPreferenceClick(cache);
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode, new String[0], new int[0]); // dismissed
        shadowOf(getMainLooper()).idle();
        assertEquals(settings.getString(R.string.label_no_permission_storage), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(app.getCacheDir(), "page.bin").exists());

        // Once the permission is granted, a click clears the cache, and the summary must return to
        // the zero-size text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cache.getOnPreferenceClickListener().onPreferenceClick(cache);
        OldGen.await(() -> empty.contentEquals(String.valueOf(cache.getSummary())));
        assertEquals(empty, String.valueOf(cache.getSummary()));
    }

    /** Update checks switched off stay off when the app starts again. */
    @Test
    public void theUpdateCheckStaysOffAfterARestart() throws Exception {
        StandIn.signedIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // The update-notice row is found by its label text anywhere in the window and tapped
        // through OldGen rather than clicked in code.
        settings.getWindow().getDecorView().findViewsWithText(rows,
                settings.getString(R.string.label_setting_update_notice), View.FIND_VIEWS_WITH_TEXT);
        OldGen.tap(rows.get(0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list takes a tap as a click a moment later
        assertFalse(Beta.autoCheckUpgrade);
        // Running the application's onCreate again must not turn the update check back on.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(Beta.autoCheckUpgrade);
    }
}
