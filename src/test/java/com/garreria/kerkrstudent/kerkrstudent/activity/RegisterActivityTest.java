package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.Md5Util;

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
        OldGen.server();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.getStartIntent(RuntimeEnvironment.getApplication(), 11)).setup().get();
        ((EditText) register.findViewById(R.id.et_input_phone)).setText(phone);
        register.findViewById(R.id.bt_sendCode).performClick();
        OldGen.await(() -> register.expectedCode != null);
        ((EditText) register.findViewById(R.id.et_input_code)).setText(OldGen.server().lastCode(phone));
        ((EditText) register.findViewById(R.id.et_input_password)).setText("pw");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        register.findViewById(R.id.button_confirm).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        final GradeChoiceActivity grade = Robolectric.setupActivity(GradeChoiceActivity.class);
        grade.findViewById(R.id.grade_three).performClick();
        grade.findViewById(R.id.btn_complete).performClick();
        OldGen.await(grade::isFinishing);
        assertEquals(MyApp_mainActivity.class.getName(), shadowOf(grade).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1000, OldGen.post("loginUser.jspx", "phoneNumber", phone, "password", Md5Util.md5("pw")).get("code").getAsInt());
    }
}
