/*
 * Tests FeedbackActivity against the server. It covers sending, the teacher's reply, paging,
 * refreshing, and deleting by swiping rows open. Feedback is seeded straight through OldGen.post,
 * and the list is read back from both the screen and the server. Holding StandIn.SERVER's monitor
 * keeps the server from answering, so taps can be made while requests are still pending. The drag
 * helper simulates a real finger from the root view so swipes and scrolls reach the widgets that
 * intercept touches.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {

    @Test
    public void sentFeedbackShowsTheTeachersReplyAndIsDeleted() throws Exception {
        String userId = StandIn.signedIn();
        FeedbackActivity send = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = send.findViewById(R.id.et_feedback_content);
        OldGen.tap(content);
        assertTrue(content.isFocused());
        // Blank content must not be sent; the server still has no feedback afterwards.
        content.setText("  ");
        OldGen.tap(send.findViewById(R.id.tv_send));
        assertEquals(0, feedback(userId).size());
        content.setText("分数怎么约分？");
        OldGen.tap(send.findViewById(R.id.tv_send));
        // The activity finishing is the sign that the send succeeded, and the success toast
        // follows.
        OldGen.await(send::isFinishing);
        assertEquals(send.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());

        // numb is the server's number for this feedback and identifies it when the reply is
        // attached.
        int numb = feedback(userId).get(0).getAsJsonObject().get("numb").getAsInt();
        StandIn.SERVER.replyFeedback(userId, numb, "分子分母同除以公因数");
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // View type 1 is a feedback row and 0 the empty list, as the wait after the delete below
        // shows.
        OldGen.await(() -> rows.getAdapter().getItemViewType(0) == 1);
        // Forces a 1080x1920 layout so the view holder at position 0 exists to be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView reply = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_content);
        assertEquals("分子分母同除以公因数", reply.getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        OldGen.await(() -> rows.getAdapter().getItemViewType(0) == 0);
        assertTrue(feedback(userId).size() == 0);
    }

    /**
     * Scrolls stopped at the bottom while the next page is on its way ask for it once; a refresh
     * while a page is on its way shows the first page alone.
     */
    @Test
    public void theNextPageComesOnce() throws Exception {
        String userId = StandIn.signedIn();
        // 25 items are sent, with 问题1 last. Pages hold 10, as the first wait shows.
        for (int i = 25; i > 0; i--) send(userId, "问题" + i);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        OldGen.await(() -> rows.getAdapter().getItemCount() == 10);
        synchronized (StandIn.SERVER) { // the server is slow to answer
            // Three drags to the bottom while the server is held could each ask for page 2. After
            // release, exactly one page must arrive, giving 20.
            for (int i = 0; i < 3; i++) drag(rows, 0, -rows.getHeight() + 40);
        }
        OldGen.await(() -> rows.getAdapter().getItemCount() >= 20);
        // The sleep and the always-true await give a duplicate request time to land, so a third
        // page would show up in the count of 20.
        Thread.sleep(500);
        OldGen.await(() -> true);
        assertEquals(20, rows.getAdapter().getItemCount());

        synchronized (StandIn.SERVER) {
            for (int i = 0; i < 3; i++) drag(rows, 0, -rows.getHeight() + 40);
            // A refresh while the next page is pending must leave only the first 10 rows, with the
            // spinner stopped.
            a.onRefresh(); // as the list's pull does
        }
        Thread.sleep(500);
        OldGen.await(() -> rows.getAdapter().getItemCount() == 10 && !((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_widget)).isRefreshing());
        Thread.sleep(500);
        OldGen.await(() -> true);
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /** A delete that gets no answer leaves its row, and the next delete takes off its own. */
    @Test
    public void aDeleteWithNoAnswerTakesOffNoOtherRow() throws Exception {
        String userId = StandIn.signedIn();
        for (String q : new String[]{"二", "一"}) send(userId, q);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        OldGen.await(() -> rows.getAdapter().getItemCount() == 2);
        // Holding the server 10.5 s makes the client give up on the first delete. The toast shows
        // it has.
        synchronized (StandIn.SERVER) { // no answer before the client gives up (10 s)
            delete(row(rows, "一"));
            Thread.sleep(10500);
            OldGen.await(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        // This delete must remove only 二, even though the timed-out delete was tapped on 一.
        delete(row(rows, "二"));
        OldGen.await(() -> questions(rows).size() == 1);
        assertEquals(Arrays.asList("一"), questions(rows));
    }

    /** Each delete takes off the row it was tapped on, also when the server refuses one. */
    @Test
    public void deletesTakeOffTheirOwnRows() throws Exception {
        String userId = StandIn.signedIn();
        // Sent 五 first and 一 last, so the list shows 一 at the top.
        for (String q : new String[]{"五", "四", "三", "二", "一"}) send(userId, q);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        OldGen.await(() -> rows.getAdapter().getItemCount() == 5);
        synchronized (StandIn.SERVER) { // two rows deleted before the server answers
            delete(row(rows, "一"));
            delete(row(rows, "二"));
        }
        OldGen.await(() -> questions(rows).size() == 3);
        assertEquals(Arrays.asList("三", "四", "五"), questions(rows));
        synchronized (StandIn.SERVER) { // tapped twice: the second is refused
            // The row is swiped and deleted, then its button is tapped again, sending a second
            // delete for the same feedback that the server refuses with 没有这条反馈.
            delete(row(rows, "三"));
            OldGen.tap(row(rows, "三").findViewById(R.id.btn_delete));
        }
        OldGen.await(() -> "没有这条反馈".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete takes off no other row: only 三 is gone.
        assertEquals(Arrays.asList("四", "五"), questions(rows));
        View five = row(rows, "五");
        Rect again;
        synchronized (StandIn.SERVER) {
            delete(five);
            // The button's on-screen rect is kept so it can be tapped again after the lock is
            // released.
            again = OldGen.shown(five.findViewById(R.id.btn_delete));
        }
        Thread.sleep(300); // the server's answer comes in as 删除 is tapped again
        long t = SystemClock.uptimeMillis();
        // A raw down and up at the saved point, sent through the root view, as the first answer
        // comes in.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, again.exactCenterX(), again.exactCenterY(), 0));
        OldGen.await(() -> questions(rows).size() == 1);
        assertEquals(Arrays.asList("四"), questions(rows));
        // Only 四 is left on the server, so the second tap on 五 removed nothing more.
        assertEquals(1, feedback(userId).size());
    }

    /** A send the server refuses closes its progress dialog and says why. */
    @Test
    public void aFailedSubmitClosesItsDialog() throws Exception {
        UserInfoBean gone = new UserInfoBean();
        gone.setUserId("0"); // an account the server no longer has
        UserManager.getInstance().saveUserInfo(gone);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().windowFocusChanged(true).get();
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText("分数怎么约分？");
        OldGen.tap(a.findViewById(R.id.tv_send));
        // The latest dialog right after the tap is the send's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        OldGen.await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    private static void send(String userId, String content) throws Exception {
        // Adds feedback straight on the server with type 0, without using the screen.
        OldGen.post("addContentFeedback.jspx", "userId", userId, "content", content, "type", "0");
    }

    /** The questions of the list's rows, top first. */
    private static List<String> questions(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rows.getChildViewHolder(rows.getChildAt(i));
            // Holders with NO_POSITION are no longer bound to data, for example rows animating out
            // after a delete, and are skipped.
            if (h.getAdapterPosition() != RecyclerView.NO_POSITION)
                texts.add(((TextView) h.itemView.findViewById(R.id.question)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView rows, String question) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (question.equals(((TextView) row.findViewById(R.id.question)).getText().toString())) return row;
        }
        // Throws AssertionError when no laid-out row shows that question, so an off-screen row
        // fails the test.
        throw new AssertionError("no row " + question);
    }

    /** Swipes the row open and taps its 删除. */
    private static void delete(View row) {
        // Dragging left by half the row's width swipes it open to reveal btn_delete.
        drag(row, -row.getWidth() / 2f, 0);
        OldGen.tap(row.findViewById(R.id.btn_delete));
    }

    /** A finger drawn over the view from its centre by (dx, dy), held still, then lifted. */
    public static void drag(View view, float dx, float dy) {
        // OldGen.shown supplies the rect whose centre is the starting point of the drag.
        Rect r = OldGen.shown(view);
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        // Events go to the root view so parent views can intercept them as they would a real
        // finger.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        // Ten moves 10 ms apart cover the distance in tenths. For example, dx = -540 steps by -54
        // each time.
        for (int s = 1; s <= 10; s++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * s, MotionEvent.ACTION_MOVE,
                    r.exactCenterX() + dx * s / 10, r.exactCenterY() + dy * s / 10, 0));
        // A final move and the up at t+1000 hold the finger still for almost a second, so the up
        // carries almost no speed.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, action, r.exactCenterX() + dx, r.exactCenterY() + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonArray feedback(String userId) throws Exception {
        // repliedFeedback.jspx returns the user's feedback under info, and the tests use it to
        // count what the server holds.
        return OldGen.post("repliedFeedback.jspx", "userId", userId).getAsJsonArray("info");
    }
}
