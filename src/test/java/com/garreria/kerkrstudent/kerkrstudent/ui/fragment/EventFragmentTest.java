/*
 * Tests the events list on home page 1: paging, likes, and signing up through the event's detail
 * and apply screens. events builds MainActivity, taps page 1's tab and then the third tab of
 * QuestionFragment's tabLayout, and waits until that child fragment's list holds events from the
 * server. tab reaches a tab's view as a child of the tab layout's first child. onServer reads
 * events straight from the server, so each test can compare the screen with counts taken before
 * and after. @Config fixes the screen size, so drag distances and the rows on screen are the same
 * on every run.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IEventListService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.EventApplyActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.EventDetailActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.garreria.kerkrstudent.kerkrstudent.ui.activity.FeedbackActivityTest.drag;
import static com.garreria.kerkrstudent.kerkrstudent.ui.fragment.QuestionFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The events tab of home page 1: its pages, likes, and a sign-up through the event's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventFragmentTest {
    /**
     * JUnit creates a new instance for each test, so each test signs in its own user before
     * anything else runs.
     */
    private final String userId = StandIn.signedIn();
    private MainActivity main;

    /** The list of the events tab of home page 1, reached by tapping 答疑 and 活动, once the server's events came. */
    private RecyclerView events() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The viewpager's parent holds the tab bar as its second child, and its tab 1 opens page
        // 1.
        tap(tab((ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpager).getParent()).getChildAt(1), 1)); // 答疑
        // Index 1 in the activity's fragment manager is cast to QuestionFragment; the cast fails
        // if a different fragment sits there.
        QuestionFragment page = (QuestionFragment) main.getSupportFragmentManager().getFragments().get(1);
        tap(tab(page.getView().findViewById(R.id.tabLayout), 2)); // 活动
        RecyclerView list = page.getChildFragmentManager().getFragments().get(2).getView().findViewById(R.id.recyclerView);
        OldGen.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View tab(View tabLayout, int i) {
        // Expects the layout's first child to be the strip holding one view per tab.
        return ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(i);
    }

    private EventListBean.Event onServer(int i) {
        // Fetches the list with the arguments 0 and 10 and returns event i; an index outside that
        // list throws IndexOutOfBoundsException.
        return ApiClient.create(IEventListService.class).getEventList(userId, 0, 10).toBlocking().first()
                .body().getActInfo().get(i);
    }

    /** Scrolled to its last event, the list adds the server's next page, each event once. */
    @Test
    public void theNextPageFollowsTheFirst() throws Exception {
        RecyclerView list = events();
        OldGen.await(() -> list.getAdapter().getItemCount() == 10);
        // Three drags, each almost a screen upward, carry the list to its end, which must bring in
        // the server's next page.
        for (int i = 0; i < 3; i++) drag(list, 0, -list.getHeight() + 40);
        OldGen.await(() -> list.getAdapter().getItemCount() >= 12);
        // One more drag after the second page arrived must add nothing, so each event is listed
        // once: 12 in all.
        drag(list, 0, -list.getHeight() + 40);
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 11 is the last, and its tv_pay_result must hold the name of the final event.
        TextView last = list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_pay_result);
        assertEquals("亲子运动会", last.getText().toString());
    }

    @Test
    public void aLikeCountsOnTheServerAndOnScreen() throws Exception {
        // The like count is read before the tap. Tapping tv_pay_money on the first row must raise
        // it on the server by exactly one, and the row must show "♥ " followed by the new count.
        int before = onServer(0).getLikesCount();
        RecyclerView list = events();
        tap(list.getChildAt(0).findViewById(R.id.tv_pay_money));
        OldGen.await(() -> onServer(0).getLikesCount() > before);
        assertEquals(before + 1, onServer(0).getLikesCount());
        TextView likes = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pay_money);
        assertEquals("♥ " + (before + 1), likes.getText().toString());
    }

    @Test
    public void twoSignUpFromTheEventsPage() throws Exception {
        int applied = onServer(1).getAppliedCnt();
        RecyclerView list = events();
        // Tapping the second row starts EventDetailActivity, and its sign-up starts
        // EventApplyActivity for a result.
        tap(list.getChildAt(1));
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        OldGen.tap(detail.findViewById(R.id.tv_sign_up));
        Intent signUp = shadowOf(detail).getNextStartedActivityForResult().intent;
        EventApplyActivity apply = Robolectric.buildActivity(EventApplyActivity.class, signUp).setup().get();
        // Pressing OK with blank fields must ask for the name first, then for the contact.
        OldGen.tap(apply.findViewById(R.id.btn_ok));
        assertEquals(apply.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());
        ((TextView) apply.findViewById(R.id.et_user_name)).setText("小明");
        OldGen.tap(apply.findViewById(R.id.btn_ok));
        assertEquals(apply.getString(R.string.plase_input_contact), ShadowToast.getTextOfLatestToast());
        ((TextView) apply.findViewById(R.id.et_contact_phone)).setText("13900000001");
        // Two adds and one reduce make the number sent one more than where it started. The
        // server's applied count must rise by 2, so the screen starts at 1.
        OldGen.tap(apply.findViewById(R.id.tv_num_add));
        OldGen.tap(apply.findViewById(R.id.tv_num_add));
        OldGen.tap(apply.findViewById(R.id.tv_num_reduce));
        OldGen.tap(apply.findViewById(R.id.btn_ok));
        OldGen.await(apply::isFinishing);
        assertEquals(applied + 2, onServer(1).getAppliedCnt());
        // The apply screen's result is handed back to the detail screen directly, which must then
        // show the new applied count.
        shadowOf(detail).receiveResult(signUp, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        assertEquals(String.valueOf(applied + 2), ((TextView) detail.findViewById(R.id.tv_sign_num)).getText().toString());
    }
}
