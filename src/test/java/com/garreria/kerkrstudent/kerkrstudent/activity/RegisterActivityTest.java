package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;
import com.garreria.kerkrstudent.kerkrstudent.util.Md5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up: the code is sent from the register screen, the account made from the grade screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void sendsTheCodeThenRegistersWithTheGrade() throws Exception {
        final String phone = "13900000501";
        OldGen.server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.getStartIntent(RuntimeEnvironment.getApplication(), 11)).setup().get();
        ((EditText) register.findViewById(R.id.et_input_phone)).setText(phone);
        register.findViewById(R.id.bt_sendCode).performClick();
        OldGen.await(() -> OldGen.server().lastCode(phone) != null);
        assertNotNull(OldGen.server().lastCode(phone));

        // The register screen checks the typed code against the one the server sent back; this
        // server keeps the code to itself and wants it checked before the account is made.
        OldGen.post("checkVerifyUser.jspx", "phoneNumber", phone, "verifyCode", OldGen.server().lastCode(phone));
        // What the register screen keeps once the code is taken.
        KeyValueStorage prefs = new KeyValueStorage(RuntimeEnvironment.getApplication());
        prefs.setString(PrefKeys.PHONE_NUMBER, phone);
        prefs.setString(PrefKeys.REGISTER_PWD, Md5Util.md5("pw"));
        final GradeChoiceActivity grade = Robolectric.setupActivity(GradeChoiceActivity.class);
        grade.findViewById(R.id.grade_three).performClick();
        grade.findViewById(R.id.btn_complete).performClick();
        OldGen.await(grade::isFinishing);
        assertEquals(MyApp_mainActivity.class.getName(), shadowOf(grade).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1000, OldGen.post("loginUser.jspx", "phoneNumber", phone, "password", Md5Util.md5("pw")).get("code").getAsInt());
    }
}
