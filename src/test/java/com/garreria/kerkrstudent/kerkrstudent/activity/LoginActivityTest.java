/*
 * Logs a signed-up user in from the log-in screen and follows the screens it starts: the map
 * screen, then grade choice, then the main screen. Each next screen is built from the intent the
 * previous one started, so extras carry over as they do in the app.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void logsInAndGoesOnThroughTheMapToTheMainScreen() throws Exception {
        String userId = OldGen.signUp("13900000301", "secret");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("13900000301");
        ((EditText) activity.findViewById(R.id.et_input_password)).setText("secret");
        activity.findViewById(R.id.btn_login).performClick();
        // Log-in ends when the screen finishes, and only then are its started intent and the
        // stored token read.
        OldGen.await(activity::isFinishing);
        Intent toMap = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduMapsActivity.class.getName(), toMap.getComponent().getClassName());
        // The account's token must be the user id the server gave at sign-up.
        assertEquals(userId, UserAccount.getInstance(activity).getToken());

        // The logged-in user picks the grade and goes on, without signing up again.
        BaiduMapsActivity map = Robolectric.buildActivity(BaiduMapsActivity.class, toMap).setup().get();
        OldGen.tap(map.findViewById(R.id.btn_next));
        GradeChoiceActivity grade = Robolectric.buildActivity(GradeChoiceActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        // Picking grade three and tapping complete finishes the grade screen, and the intent it
        // started must name MyApp_mainActivity.
        OldGen.tap(grade.findViewById(R.id.grade_three));
        OldGen.tap(grade.findViewById(R.id.btn_complete));
        OldGen.await(grade::isFinishing);
        assertEquals(MyApp_mainActivity.class.getName(), shadowOf(grade).getNextStartedActivity().getComponent().getClassName());
    }
}
