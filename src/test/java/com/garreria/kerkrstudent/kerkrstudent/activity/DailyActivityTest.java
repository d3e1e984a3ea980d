package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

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

    @Test
    public void anUnreadablePhotoShowsItsCause() throws Exception {
        String userId = OldGen.signUp("13900000802", "pw");
        OldGen.signIn(userId);
        String groupId = StandIn.uploadMathsPhoto(userId);
        String photoId = OldGen.post("dayListSubject.jspx", "userId", userId, "subjectType", "02", "createTime", StrUtil.getDateTime())
                .getAsJsonArray("photoResult").get(0).getAsJsonObject().get("photoId").getAsString();
        OldGen.server().checkHomework(groupId, "C", "", "", "", photoId, "照片太模糊");
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class, DailyActivity.newIntent(
                RuntimeEnvironment.getApplication(), "02", StrUtil.getDateTime(), true)).setup().get();
        OldGen.await(() -> activity.findViewById(R.id.tv_cause) != null
                && ((TextView) activity.findViewById(R.id.tv_cause)).length() > 0);
        assertEquals("照片太模糊", ((TextView) activity.findViewById(R.id.tv_cause)).getText().toString());
    }
}
