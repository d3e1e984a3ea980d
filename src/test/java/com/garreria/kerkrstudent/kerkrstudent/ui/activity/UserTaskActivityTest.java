/*
 * Exercises UserTaskActivity: task lists split by type over tabs and pages, claiming a reward, the
 * once-a-day sign-in, and the ranking it opens. openTasks builds the screen and waits until
 * tv_sign_count shows the expected text, which marks the server's sign-in info as arrived. tab
 * reads the RecyclerView of the fragment at a given index of the support fragment manager. signIn
 * clicks btn_sign and waits for a toast. Results are checked on screen and again through the
 * server API or GoodsListActivityTest.credit.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IUserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mine's task entry: tasks by type with their rewards, the daily sign-in, the sign-in ranking. */
@RunWith(RobolectricTestRunner.class)
public class UserTaskActivityTest {

    /**
     * The generic findViewById takes its type from the return type, so an id that is not a
     * TextView throws ClassCastException here.
     */
    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** The task screen, once the sign-in header shows the server's count. */
    private UserTaskActivity openTasks(String shown) throws Exception {
        UserTaskActivity tasks = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        OldGen.await(() -> shown.equals(text(tasks.getWindow().getDecorView(), R.id.tv_sign_count).getText().toString()));
        assertEquals(shown, text(tasks.getWindow().getDecorView(), R.id.tv_sign_count).getText().toString());
        return tasks;
    }

    private static RecyclerView tab(UserTaskActivity tasks, int index) {
        // Fragments are taken by their position in the manager's list, which these tests treat as
        // the tab order.
        Fragment f = tasks.getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(R.id.recyclerView);
    }

    private void signIn(UserTaskActivity tasks, String toast) throws Exception {
        tasks.findViewById(R.id.btn_sign).performClick();
        OldGen.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsTasksByTypeOverPagesAndGivesAFinishedTasksReward() throws Exception {
        String userId = StandIn.signedIn();
        UserTaskActivity tasks = openTasks("已签到0次");
        RecyclerView daily = tab(tasks, 0);
        // The daily tab must hold two tasks, with the daily sign-in first; the holder must be laid
        // out before its text can be read.
        OldGen.await(() -> daily.getAdapter().getItemCount() == 2 && daily.findViewHolderForAdapterPosition(0) != null);
        assertEquals("每日签到", text(daily.findViewHolderForAdapterPosition(0).itemView, R.id.tv_task_name).getText().toString());

        ((ViewPager) tasks.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView growth = tab(tasks, 1);
        // The growth tab shows 10 items after its first load; scrolling to the last one loads the
        // next page, and 11 in all means one more task arrived.
        OldGen.await(() -> growth.getAdapter().getItemCount() == 10);
        growth.smoothScrollToPosition(9);
        OldGen.await(() -> growth.getAdapter().getItemCount() == 11);
        assertEquals(11, growth.getAdapter().getItemCount());

        // Signing in completes the daily sign-in task, so its action button can claim the reward;
        // the user's credit must then read "5".
        signIn(tasks, "签到成功");
        daily.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action).performClick();
        OldGen.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", GoodsListActivityTest.credit(userId));
    }

    @Test
    public void signsInOnceADay() throws Exception {
        String userId = StandIn.signedIn();
        UserTaskActivity tasks = openTasks("已签到0次");
        signIn(tasks, "签到成功");
        assertEquals("已签到1次", text(tasks.getWindow().getDecorView(), R.id.tv_sign_count).getText().toString());
        // A second sign-in on the same day must give the other toast, and the server's finish
        // count must stay at 1.
        signIn(tasks, "今天已经签到过了");
        assertEquals(1, ApiClient.create(IUserInfoService.class).getSignInfo(userId).toBlocking().first().body()
                .getTaskInfo().getFinishCount());
    }

    @Test
    public void theRankingListsUsersBySignIns() throws Exception {
        StandIn.signedIn();
        String userId = StandIn.signedIn();
        UserTaskActivity tasks = openTasks("已签到0次");
        signIn(tasks, "签到成功");
        // Tapping the sign-in count opens RankingActivity, built from the intent the task screen
        // started.
        tasks.findViewById(R.id.tv_sign_count).performClick();
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        OldGen.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count) != null);
        boolean self = false;
        // last starts at Integer.MAX_VALUE, so the first row always passes. The loop stops at the
        // first position with no laid-out holder, so it checks only the rows on screen, each count
        // with its "次" removed.
        int last = Integer.MAX_VALUE;
        for (int i = 0; list.findViewHolderForAdapterPosition(i) != null; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            int count = Integer.parseInt(text(row, R.id.tv_count).getText().toString().replace("次", ""));
            assertTrue("by sign-ins, most first", count <= last);
            last = count;
            // The user's own row is the one with v_self visible and a count of 1 from today's
            // sign-in.
            self |= row.findViewById(R.id.v_self).getVisibility() == View.VISIBLE && count == 1;
        }
        assertTrue("the user's own row, with today's sign-in", self);
        // The last row checked must have 0 sign-ins.
        assertEquals(0, last);
    }
}
