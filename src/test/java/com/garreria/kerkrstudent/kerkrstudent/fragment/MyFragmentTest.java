package com.garreria.kerkrstudent.kerkrstudent.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.MyApp_mainActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old main screen's "me" tab shows the user the server knows. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Test
    public void showsTheUsersIdFromTheServer() throws Exception {
        String userId = OldGen.signUp("13900000701", "pw");
        OldGen.signIn(userId);
        String kekeId = OldGen.post("userInfoUser.jspx", "userId", userId).get("kekeId").getAsString();
        MyApp_mainActivity main = Robolectric.setupActivity(MyApp_mainActivity.class);
        OldGen.await(() -> true);
        ((RadioButton) main.findViewById(R.id.rb_my)).setChecked(true);
        OldGen.await(() -> main.findViewById(R.id.tv_userId) != null
                && ((TextView) main.findViewById(R.id.tv_userId)).getText().length() > 0);
        assertEquals("ID：" + kekeId, ((TextView) main.findViewById(R.id.tv_userId)).getText().toString());
    }
}
