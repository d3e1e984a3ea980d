package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivityTest;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A phone's screen: the dialogs take a share of its size (the reasons dialog 60% of its height). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void showsTheTeachersCheckOfTheDayAndSendsTheRatingTapped() throws Exception {
        String userId = OldGen.signUp("13900000801", "pw");
        OldGen.signIn(userId);
        DailyDetailActivityTest.checkedPhoto(userId, "%s,0,0.5,0.25,0,3x+1", ""); // a mark at 0.5,0.25 of the photo
        // Subject 02 and today's date select the day whose photo was just checked.
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class, DailyActivity.newIntent(
                RuntimeEnvironment.getApplication(), "02", StrUtil.getDateTime(), true)).setup().get();
        final TextView comment = activity.findViewById(R.id.tv_teacher_word);
        // The comment is filled in only after the server answers, so the test waits for text
        // before reading the other fields.
        OldGen.await(() -> comment.getText().length() > 0);
        assertEquals("步骤要写全", comment.getText().toString());
        assertEquals("A", ((TextView) activity.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals("第 1 张", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        ImageView photo = activity.findViewById(R.id.backImage);
        ViewGroup tags = activity.findViewById(R.id.tagsContainer);
        // The photo loading and the marks being placed happen separately, so both must be present
        // before any margin is read.
        OldGen.await(() -> photo.getDrawable() != null && tags.getChildCount() > 0);
        OldGen.shown(photo);
        ViewGroup.MarginLayoutParams mark = (ViewGroup.MarginLayoutParams) tags.getChildAt(0).getLayoutParams();
        // The mark's margins must match its fractions of the photo's own size, allowing one pixel
        // for rounding. For example, a photo 600 by 400 pixels would put the mark at a left margin
        // of 300 and a top margin of 100.
        assertEquals(photo.getWidth() / 2, mark.leftMargin, 1);
        assertEquals(photo.getHeight() / 4, mark.topMargin, 1);

        // every mark shown by the title's box; the report, reloaded after the rating, shows its
        // photo again
        OldGen.tap(activity.findViewById(R.id.cb_show));

        // a tap on the third star, where the bar is drawn; then the photo and a reason
        Rect stars = OldGen.shown(activity.findViewById(R.id.ratingBar));
        // A DOWN and an UP at the same point, both stamped with the current uptime, make one tap.
        // The point is the centre of the on-screen rectangle returned for the bar.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    action, stars.centerX(), stars.centerY(), 0));
        // getLatestDialog is read right after each tap, so the photo dialog and then the reasons
        // dialog are each the newest one at that moment.
        Dialog photos = ShadowDialog.getLatestDialog();
        // The first child of the photo layout is selected before Next is tapped.
        OldGen.tap(((ViewGroup) photos.findViewById(R.id.checkPhotoLayout)).getChildAt(0));
        OldGen.tap(button(photos.getWindow().getDecorView(), activity.getString(R.string.label_next)));
        Dialog reasons = ShadowDialog.getLatestDialog();
        OldGen.tap(reasons.findViewById(R.id.reason_one));
        OldGen.tap(button(reasons.getWindow().getDecorView(), activity.getString(R.string.label_submit)));
        // The rating is complete only once the server lists the user's first homework group as
        // CORRECTED.
        OldGen.await(() -> "CORRECTED".equals(OldGen.server().homeworkGroups(userId).get(0).get("status")));
        assertEquals("CORRECTED", OldGen.server().homeworkGroups(userId).get(0).get("status"));
        // After the rating the report reloads and puts a new ImageView in place. The test
        // therefore waits for a different view that already holds a drawable, and the count must
        // still read the first photo.
        OldGen.await(() -> activity.findViewById(R.id.backImage) != photo
                && ((ImageView) activity.findViewById(R.id.backImage)).getDrawable() != null);
        assertNotSame(photo, activity.findViewById(R.id.backImage));
        assertNotNull(((ImageView) activity.findViewById(R.id.backImage)).getDrawable());
        assertEquals("第 1 张", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * Searches depth-first and includes the root itself. Any TextView with exactly that text
     * matches, not only a Button, and null means nothing matched.
     */
    private static View button(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void anUnreadablePhotoShowsItsCause() throws Exception {
        String userId = OldGen.signUp("13900000802", "pw");
        OldGen.signIn(userId);
        String groupId = StandIn.uploadMathsPhoto(userId);
        // The photo id is read from the day's subject list on the server, as the first entry of
        // photoResult.
        String photoId = OldGen.post("dayListSubject.jspx", "userId", userId, "subjectType", "02", "createTime", StrUtil.getDateTime())
                .getAsJsonArray("photoResult").get(0).getAsJsonObject().get("photoId").getAsString();
        // Giving grade C together with the photo id and a cause ties the cause to that one photo.
        OldGen.server().checkHomework(groupId, "C", "", "", "", photoId, "照片太模糊");
        DailyActivity activity = Robolectric.buildActivity(DailyActivity.class, DailyActivity.newIntent(
                RuntimeEnvironment.getApplication(), "02", StrUtil.getDateTime(), true)).setup().get();
        // tv_cause can be absent until the report loads, so the wait checks that the view exists
        // before reading its length.
        OldGen.await(() -> activity.findViewById(R.id.tv_cause) != null
                && ((TextView) activity.findViewById(R.id.tv_cause)).length() > 0);
        assertEquals("照片太模糊", ((TextView) activity.findViewById(R.id.tv_cause)).getText().toString());
    }
}
