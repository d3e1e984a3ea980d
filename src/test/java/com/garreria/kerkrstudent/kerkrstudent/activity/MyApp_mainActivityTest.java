/*
 * Checks the main screen's double-Back exit under Robolectric. A user is signed up and signed in
 * before the screen is built. The first Back key-down must leave the activity running, and the
 * second must finish it.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back once warns; Back again leaves the old main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyApp_mainActivityTest {
    @After
    public void forget() throws Exception {
        // Clears the statics the screen's Application left behind, so the next test starts with
        // its own.
        OldGen.reset();
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        OldGen.signIn(OldGen.signUp("13900001101", "pw"));
        MyApp_mainActivity main = Robolectric.setupActivity(MyApp_mainActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
