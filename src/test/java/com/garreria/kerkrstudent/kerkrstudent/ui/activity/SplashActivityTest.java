/*
 * Follows the launch chain from SplashActivity along three paths. On a first run it goes through
 * the permission notice to the sign-in choice. For a signed-in user it reaches MainActivity with
 * pages filled from the server. With an advert set on the server, the advert leads through its
 * link to a web page. next idles the main looper for three seconds, checks which activity was
 * started, and builds that activity from the same intent, so each step opens as the app would open
 * it. "first_login" and "user_is_login" are written through SpUtils before the splash is built,
 * because they choose its target.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.HomeAdapter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** The launcher chain, from the splash as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The activity the given one started after the splash's wait, created and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is checked before building, so a wrong target fails here and shows both
        // names instead of failing inside setup().
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstRunShowsTheNoticeThenTheSignInChoice() {
        // Logging out first means no user signed in by an earlier test can send the splash home.
        UserManager.getInstance().logout();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PermissionActivity notice = next(splash, PermissionActivity.class);
        notice.findViewById(R.id.tv_allow_next).performClick();
        next(notice, LoginOrSignActivity.class);
        // Passing through the notice must have stored first_login as false; the default of true
        // means a missing key also fails.
        assertFalse(SpUtils.getBoolean("first_login", true));
    }

    @Test
    public void aSignedInUserReachesTheHomeScreenOnTheServersData() throws Exception {
        String userId = StandIn.signedIn();
        // One maths photo uploaded for the user and checked on the server gives page 0 and page 1
        // something to show.
        StandIn.SERVER.checkHomework(StandIn.uploadMathsPhoto(userId), "A", "", "", "", "", "");
        SpUtils.putBoolean("first_login", false);
        // UserManager, made by an earlier test of this sandbox, wrote the flag to that test's preferences
        SpUtils.putBoolean("user_is_login", true);
        MainActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        HomeAdapter pages = (HomeAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        // page 0 the homework status, page 1 this week's checked days, page 2 the user
        RecyclerView thisWeek = pages.getItem(1).getView().findViewById(R.id.recyclerView);
        // The pages load from the server separately, so the wait holds until both the single
        // checked day and the checked status text are present.
        OldGen.await(() -> thisWeek.getAdapter().getItemCount() == 1 && shows(pages.getItem(0).getView(), "已批改"));
        assertTrue(shows(pages.getItem(0).getView(), "已批改"));
        assertEquals(1, thisWeek.getAdapter().getItemCount());
        // The user page must show the kekeId from UserManager's stored info after the given
        // prefix.
        assertTrue(shows(pages.getItem(2).getView(), "课课号：" + UserManager.getInstance().getUserInfo().getKekeId()));
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so a
     * label with more around it also counts.
     */
    private static boolean shows(View page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void theAdvertOnTheServerShowsOnTheNextStartAndATapOpensItsLink() throws Exception {
        StandIn.signedIn();
        SpUtils.putBoolean("first_login", false);
        SpUtils.putBoolean("user_is_login", true);
        String link = StandIn.SERVER.baseUrl() + "/files/event-A1.html";
        // The advert is set on the server before MainActivity is built; the wait holds until the
        // flag advertise_show has been stored as true.
        StandIn.SERVER.setAdvert("/files/help.html", link, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        OldGen.await(() -> SpUtils.getBoolean("advertise_show", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On this start the splash must show its progress view. Tapping the advert image must
        // start WebViewActivity with the link in its url extra, and MainActivity must be started
        // after it.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rb_progress).getVisibility());
        splash.findViewById(R.id.iv_welcome_show).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The advert is switched off on the server again, so later tests start without it.
        StandIn.SERVER.setAdvert("", "", false);
    }
}
