/*
 * Tests the question tab of MyApp_mainActivity. A signed-in user with one checked maths group sees
 * exactly one row. A signed-out user is sent to LoginActivity, and the subject buttons of both the
 * week and history lists still set each fragment's subjectCode. Fragments are looked up through
 * the activity's framework fragment manager, because they exist only after their tab is chosen.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.RadioButton;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.LoginActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.MyApp_mainActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The question tab lists this week's checked maths homework. */
@RunWith(RobolectricTestRunner.class)
public class WeekendFragmentTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void listsThisWeeksCheckedDays() throws Exception {
        String userId = OldGen.signUp("13900000901", "pw");
        OldGen.signIn(userId);
        // Uploading one photo with subjectType 02 creates a group. Its groupId is then graded A by
        // checkHomework, which gives this week one checked day.
        String groupId = OldGen.post("uploadSubject.jspx", "userId", userId, "subjectType", "02", "photoCount", "1")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("groupId").getAsString();
        OldGen.server().checkHomework(groupId, "A", "好", "", "", "", "");
        MyApp_mainActivity main = Robolectric.setupActivity(MyApp_mainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_question)).setChecked(true);
        // weekend(main) is null until the tab has created the fragment, so the condition guards
        // against null before it counts items.
        OldGen.await(() -> weekend(main) != null && weekend(main).adapter.getItemCount() > 0);
        assertEquals(1, weekend(main).adapter.getItemCount());
    }

    /** Signed out, the tab asks for a log-in; its lists and their subjects still open. */
    @Test
    public void aSignedOutUserOpensTheWeekAndTheHistory() throws Exception {
        MyApp_mainActivity main = Robolectric.setupActivity(MyApp_mainActivity.class);
        OldGen.tap(main.findViewById(R.id.rb_question));
        // No user is signed in, so opening the tab starts LoginActivity. Robolectric only records
        // that start, and the test carries on with the main screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        OldGen.tap(weekend(main).getView().findViewById(R.id.rb_subject_english));
        // subjectCode follows the chosen subject button: English gives 03 here, and Chinese gives
        // 01 in history below.
        assertEquals("03", weekend(main).subjectCode);
        OldGen.tap(main.findViewById(R.id.rb_question_history));
        HistoryFragment history = null;
        // If no HistoryFragment was added, history stays null and the tap below fails with a
        // NullPointerException.
        for (Fragment f : main.getFragmentManager().getFragments())
            if (f instanceof HistoryFragment) history = (HistoryFragment) f;
        OldGen.tap(history.getView().findViewById(R.id.rb_subject_chinese));
        assertEquals("01", history.subjectCode);
    }

    /**
     * Returns the first WeekendFragment in the activity's fragment manager, or null before the
     * question tab has created one.
     */
    private static WeekendFragment weekend(MyApp_mainActivity main) {
        for (Fragment f : main.getFragmentManager().getFragments())
            if (f instanceof WeekendFragment) return (WeekendFragment) f;
        return null;
    }
}
