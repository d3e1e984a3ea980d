package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {
    @Test
    public void showsTheTeachersCheckOfTheDay() throws Exception {
        String userId = OldGen.signUp("13900000801", "pw");
        OldGen.signIn(userId);
        String groupId = OldGen.post("uploadSubject.jspx", "userId", userId, "subjectType", "02", "photoCount", "1")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("groupId").getAsString();
        OldGen.server().checkHomework(groupId, "B", "再细心些", "", "", "", "");
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class, DailyActivity.newIntent(
                RuntimeEnvironment.getApplication(), "02", StrUtil.getDateTime(), true)).setup().get();
        final TextView comment = activity.findViewById(R.id.tv_teacher_word);
        OldGen.await(() -> comment.getText().length() > 0);
        assertEquals("再细心些", comment.getText().toString());
        assertEquals("B", ((TextView) activity.findViewById(R.id.tv_grade)).getText().toString());
    }
}
