package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.garreria.kerkrstudent.kerkrstudent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadteacherActivityTest {
    @Test
    public void sendsTheSuggestionToTheServer() throws Exception {
        String userId = OldGen.signUp("13900000201", "pw");
        OldGen.signIn(userId);
        HeadteacherActivity activity = Robolectric.setupActivity(HeadteacherActivity.class);
        final EditText input = activity.findViewById(R.id.et_suggestion);
        input.setText("多布置些口算");
        activity.findViewById(R.id.title_right).performClick();
        OldGen.await(() -> input.getText().length() == 0);
        assertEquals("多布置些口算", OldGen.post("repliedFeedback.jspx", "userId", userId)
                .getAsJsonArray("info").get(0).getAsJsonObject().get("content").getAsString());
    }
}
