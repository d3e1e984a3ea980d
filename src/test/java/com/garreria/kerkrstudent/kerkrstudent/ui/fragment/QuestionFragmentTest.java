/*
 * Uploads homework through IHomeworkService, grades it with StandIn.SERVER.checkHomework, then
 * builds the main screen and inspects the question page, fragment 1 of the main fragment manager.
 * Its child fragment 0 holds the recycler that lists the checked homework and child 1 the other
 * recycler, which stays empty. The subject radio buttons switch which subject's questions the
 * first list shows. tap() idles a second first, so the page has settled before the view is
 * touched.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IHomeworkService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home page 1: this week's and past questions of the signed-in user in the chosen subject, from the server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    @Test
    public void aCheckedDayShowsInThisWeekAndNotInHistory() throws Exception {
        String userId = StandIn.signedIn();
        // Uploads one maths ("02") homework and takes the group id of its first result.
        String groupId = ApiClient.create(IHomeworkService.class).uploadHomework(userId, "02", 1, "", 0)
                .toBlocking().first().body().getResult().get(0).getGroupId();
        StandIn.SERVER.checkHomework(groupId, "A", "", "", "", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 1 is the question page; its child fragments hold the two lists in order.
        List<Fragment> lists = main.getSupportFragmentManager().getFragments().get(1)
                .getChildFragmentManager().getFragments();
        RecyclerView week = lists.get(0).getView().findViewById(R.id.recyclerView);
        RecyclerView history = lists.get(1).getView().findViewById(R.id.recyclerView);
        // The lists load asynchronously, so the test waits for the first one to fill.
        OldGen.await(() -> week.getAdapter().getItemCount() > 0);
        assertEquals(1, week.getAdapter().getItemCount());
        assertEquals(0, history.getAdapter().getItemCount());
        // Measuring and laying out at 480x800 px creates the row views; without this,
        // getChildAt(0) returns null.
        week.measure(0, 0);
        week.layout(0, 0, 480, 800);
        assertEquals("错题 0", ((TextView) week.getChildAt(0).findViewById(R.id.tv_pay_money)).getText().toString());
    }

    @Test
    public void theSubjectChosenShowsItsQuestions() throws Exception {
        String userId = StandIn.signedIn();
        // Uploads and grades one homework in maths and then one in Chinese, so each subject has
        // exactly one item.
        for (String subject : new String[]{"02", "01"})
            StandIn.SERVER.checkHomework(ApiClient.create(IHomeworkService.class).uploadHomework(userId, subject, 1, "", 0)
                    .toBlocking().first().body().getResult().get(0).getGroupId(), "A", "", "", "", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup homeTabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpager).getParent()).getChildAt(1);
        tap(((ViewGroup) homeTabs.getChildAt(0)).getChildAt(1)); // 答疑
        RecyclerView week = main.getSupportFragmentManager().getFragments().get(1)
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // The default subject shows one item.
        OldGen.await(() -> week.getAdapter().getItemCount() == 1);

        RadioButton chinese = main.findViewById(R.id.rb_subject_chinese);
        assertEquals("语文", chinese.getText().toString());
        tap(chinese);
        // After Chinese is chosen the list again holds one item, so the report below shows whether
        // the list switched.
        OldGen.await(() -> week.getAdapter().getItemCount() == 1);
        tap(week.getChildAt(0));
        Intent report = shadowOf(main).getNextStartedActivity();
        // The report opened from the row carries subject "01", which proves the list now shows the
        // Chinese homework.
        assertEquals("01", report.getStringExtra("subject"));
    }

    /** Taps a view where it is drawn, once the page slid to its place. */
    static void tap(View view) {
        // Idling one second lets the page slide into place before the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        OldGen.tap(view);
    }
}
