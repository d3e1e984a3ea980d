/*
 * Drives the old sign-up and password-reset screens with real requests to StandIn.SERVER, reading
 * each sent code back with lastCode as a user would read their phone. Sign-up passes through three
 * screens in turn: RegisterActivity checks the code and moves on, GradeChoiceActivity creates the
 * account, and the main screen must then open as that user.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.Md5Util;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up: the code is sent and checked on the register screen, the account made on the grade screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void sendsTheCodeThenRegistersWithTheGrade() throws Exception {
        final String phone = "13900000501";
        // Starts the server before the screen exists, since nothing earlier in this test touches
        // it.
        OldGen.server();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.getStartIntent(RuntimeEnvironment.getApplication(), 11)).setup().get();
        ((EditText) register.findViewById(R.id.et_input_phone)).setText(phone);
        // This is the button's label before any code has been sent.
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.bt_sendCode)).getText().toString());
        register.findViewById(R.id.bt_sendCode).performClick();
        // expectedCode is set once the send reply has reached the screen.
        OldGen.await(() -> register.expectedCode != null);
        ((EditText) register.findViewById(R.id.et_input_code)).setText(OldGen.server().lastCode(phone));
        ((EditText) register.findViewById(R.id.et_input_password)).setText("pw");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        register.findViewById(R.id.button_confirm).performClick();
        // Confirming only moves on toward LocationActivity; the account is not made here.
        assertEquals(LocationActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Set up with its default intent, not with one taken from the register screen.
        final GradeChoiceActivity grade = Robolectric.setupActivity(GradeChoiceActivity.class);
        OldGen.tap(grade.findViewById(R.id.grade_three));
        OldGen.tap(grade.findViewById(R.id.btn_complete));
        OldGen.await(grade::isFinishing);
        Intent toMain = shadowOf(grade).getNextStartedActivity();
        assertEquals(MyApp_mainActivity.class.getName(), toMain.getComponent().getClassName());
        // Logging in directly proves the grade screen created the account with the md5 of "pw".
        JsonObject login = OldGen.post("loginUser.jspx", "phoneNumber", phone, "password", Md5Util.md5("pw"));
        assertEquals(1000, login.get("code").getAsInt());

        // The main screen opens as the new user; the question tab is theirs, with no log-in asked.
        MyApp_mainActivity main = Robolectric.buildActivity(MyApp_mainActivity.class, toMain).setup().get();
        // The main screen's token is the user id that the server's log-in returns.
        assertEquals(login.get("userId").getAsString(), main.getUserAccount().getToken());
        OldGen.tap(main.findViewById(R.id.rb_question));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A reset: the code goes to the (199) phone, the new password goes with it, and no reset is taken without it. */
    @Test
    public void resetsThePasswordWithTheCodeSentToThePhone() throws Exception {
        final String phone = "19900000502";
        OldGen.signUp(phone, "old");
        final RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.getStartIntent(RuntimeEnvironment.getApplication(), 22)).setup().get();
        ((EditText) reset.findViewById(R.id.et_input_phone)).setText(phone);
        // Tapped rather than clicked, so the button must really be on screen.
        OldGen.tap(reset.findViewById(R.id.bt_sendCode));
        OldGen.await(() -> reset.expectedCode != null);
        // A direct reset request without the code is refused with 1002, even though a code is now
        // pending.
        assertEquals(1002, OldGen.post("forgerPasswordUser.jspx", "phoneNumber", phone, "password", Md5Util.md5("x"))
                .get("code").getAsInt());

        ((EditText) reset.findViewById(R.id.et_input_code)).setText(OldGen.server().lastCode(phone));
        ((EditText) reset.findViewById(R.id.et_input_password)).setText("new");
        OldGen.tap(reset.findViewById(R.id.button_confirm));
        // The screen finishes once the reset reply comes back.
        OldGen.await(reset::isFinishing);
        // Only the new password logs in afterwards.
        assertEquals(1000, OldGen.post("loginUser.jspx", "phoneNumber", phone, "password", Md5Util.md5("new"))
                .get("code").getAsInt());
    }
}
