package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theAdvertOnTheServerShowsOnTheNextStartAndATapOpensItsLink() throws Exception {
        StandIn.signedIn();
        SpUtils.putBoolean("first_login", false);
        SpUtils.putBoolean("user_is_login", true);
        String link = StandIn.SERVER.baseUrl() + "/files/event-A1.html";
        StandIn.SERVER.setAdvert("/files/help.html", link, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        OldGen.await(() -> SpUtils.getBoolean("advertise_show", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rb_progress).getVisibility());
        splash.findViewById(R.id.iv_welcome_show).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        StandIn.SERVER.setAdvert("", "", false);
    }
}
