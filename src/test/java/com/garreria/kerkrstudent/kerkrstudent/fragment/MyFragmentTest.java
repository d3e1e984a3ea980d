/*
 * Drives MyApp_mainActivity under Robolectric against the server reached through OldGen. Each test
 * signs up and signs in a fresh phone number before the activity is built, so the screen starts
 * with an account. OldGen.reset runs after every test. The first test reads the pager and the "me"
 * tab. The second test holds the server's monitor to hold back a reply until the screen is gone.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.MyApp_mainActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The old main screen opens on the subjects to photograph; its "me" tab shows the user the server knows. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void showsASubjectWithItsCameraThenTheUsersIdFromTheServer() throws Exception {
        String userId = OldGen.signUp("13900000701", "pw");
        OldGen.signIn(userId);
        // The kekeId comes straight from the server's userInfoUser.jspx reply, so the final check
        // compares the screen with the server and not with a fixed value.
        String kekeId = OldGen.post("userInfoUser.jspx", "userId", userId).get("kekeId").getAsString();
        MyApp_mainActivity main = Robolectric.setupActivity(MyApp_mainActivity.class);
        OldGen.await(() -> true);
        ViewGroup pager = main.findViewById(R.id.viewpager);
        View page = null;
        // The pager keeps its off-screen neighbours as children too. Only a child with a non-empty
        // global visible rect counts, and the last such child is the one kept.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getGlobalVisibleRect(new Rect())) page = pager.getChildAt(i);
        assertNotNull("no subject's page on screen", page);
        OldGen.shown(page.findViewById(R.id.iv_camera));
        // The subject's title is the page's first child. The page that shows first must be this
        // subject.
        assertEquals("英语", ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString());
        OldGen.tap(main.findViewById(R.id.rb_my));
        // tv_userId exists only once the "me" tab's views are inflated, so the condition checks
        // for null before it reads the text.
        OldGen.await(() -> main.findViewById(R.id.tv_userId) != null
                && ((TextView) main.findViewById(R.id.tv_userId)).getText().length() > 0);
        assertEquals("ID：" + kekeId, ((TextView) main.findViewById(R.id.tv_userId)).getText().toString());
    }

    /** The "me" tab asks for the user's info, and the screen closes before the server answers. */
    @Test
    public void aReplyAfterTheScreenClosedIsDropped() throws Exception {
        OldGen.signIn(OldGen.signUp("13900000702", "pw"));
        ActivityController<MyApp_mainActivity> main = Robolectric.buildActivity(MyApp_mainActivity.class).setup();
        // While this thread holds the server's monitor the server cannot answer. The tap's request
        // is therefore still pending when the activity is paused, stopped and destroyed.
        synchronized (OldGen.server()) {
            OldGen.tap(main.get().findViewById(R.id.rb_my));
            main.pause().stop().destroy();
        }
        // After the lock is released, a full second passes so the late reply reaches the destroyed
        // screen. The test passes if handling that reply throws nothing.
        long end = System.currentTimeMillis() + 1000;
        OldGen.await(() -> System.currentTimeMillis() > end);
    }
}
