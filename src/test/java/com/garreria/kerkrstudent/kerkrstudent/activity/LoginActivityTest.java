package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void logsInAndGoesOnToTheMap() throws Exception {
        String userId = OldGen.signUp("13900000301", "secret");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("13900000301");
        ((EditText) activity.findViewById(R.id.et_input_password)).setText("secret");
        activity.findViewById(R.id.btn_login).performClick();
        OldGen.await(activity::isFinishing);
        assertEquals(BaiduMapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userId, UserAccount.getInstance(activity).getToken());
    }
}
