/*
 * Tests asking the teacher from a report: the user is signed out of NIM, a photo with a wrong mark
 * is checked, and "问问老师" is tapped on the report. With oil, the call screen DoodleActivity opens
 * for that photo. It carries a stroke out and back, and shows a 95 s timer and its cost. Hanging
 * up must take exactly that oil from the server and leave an RTS record for teacher_t1. Without
 * oil, a dialog appears and no activity starts.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IGasStationService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.extension.RTSAttachment;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn.SERVER;
import static com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivityTest.checkedPhoto;
import static com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivityTest.openReport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DoodleActivityTest {
    /**
     * Set by askTheTeacher so the test can match it against the call's doodle_photoId extra.
     */
    private String photoId;

    /** A user signed in to the app, not yet to NIM, with a checked photo with a wrong mark; "问问老师" tapped on its report. */
    private DailyDetailActivity askTheTeacher(String userId) throws Exception {
        // Blanking the account and token, logging out of NIM and clearing the saved flag makes the
        // tap start without a NIM session.
        UserManager.getInstance().setAccount("");
        UserManager.getInstance().setToken("");
        NIMClient.getService(AuthService.class).logout();
        SpUtils.putBoolean("netease_yun_logined", false);
        photoId = checkedPhoto(userId, "%s,0,0.3,0.3,0,3x+1;%s,1,0.6,0.6,1,", "");
        DailyDetailActivity report = openReport();
        TextView ask = report.mRecyclerView.getChildAt(1).findViewById(R.id.tv_question_show);
        assertEquals("问问老师", ask.getText().toString());
        OldGen.tap(ask);
        // The tap ends in either a started activity or a dialog, so each test can check which one
        // it got.
        OldGen.await(() -> shadowOf(report).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return report;
    }

    private double oil(String userId) {
        // Reads the remaining oil from the server through the app's own service, blocking on the
        // first emission.
        return ApiClient.create(IGasStationService.class).getMyOil(userId).toBlocking().first().body().getRemainOil();
    }

    @Test
    public void theCallCarriesStrokesBothWaysCountsAndIsPaidWhenHungUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String userId = StandIn.signedIn();
        Intent call = shadowOf(askTheTeacher(userId)).getNextStartedActivity();
        assertEquals(photoId, call.getStringExtra("doodle_photoId"));
        DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class, call).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, doodle.findViewById(R.id.ll_doodle_layout).getVisibility());

        View board = doodle.findViewById(R.id.myDoodleView);
        // A down at 10,10 and a move to 40,40 draw one stroke, and idling the looper lets the
        // echoed stroke arrive.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 40, 0));
        shadowOf(getMainLooper()).idle();
        Canvas canvas = new Canvas();
        board.draw(canvas);
        assertEquals(2, shadowOf(canvas).getPathPaintHistoryCount()); // ours, and the one that came back
        assertEquals(Color.RED, shadowOf(canvas).getDrawnPathPaint(1).getColor());

        // Both the looper clock and the server's clock move 95 s, so the screen's timer and the
        // server's charge measure the same call.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(95));
        SERVER.passTime(95000);
        assertEquals("00:01:35", ((TextView) doodle.findViewById(R.id.tv_time)).getText().toString());
        // At 95 s the screen shows 00:01:35 and an oil cost of 4.
        assertEquals(doodle.getString(R.string.doodle_oil, 4), ((TextView) doodle.findViewById(R.id.tv_oil)).getText().toString());

        double before = oil(userId);
        doodle.findViewById(R.id.btn_end).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        OldGen.await(() -> oil(userId) < before);
        // A delta of 0 requires the server to charge exactly the 4 shown, not an amount rounded
        // another way.
        assertEquals(before - 4, oil(userId), 0); // what the screen showed
        List<IMMessage> records = NIMClient.getService(MsgService.class).queryLocalMessages("teacher_t1");
        // The last local message to teacher_t1 must carry an RTSAttachment with flag 1.
        assertEquals(1, ((RTSAttachment) records.get(records.size() - 1).getAttachment()).getFlag());
    }

    @Test
    public void aUserWithNoOilGetsTheAppsMessageAndNoCall() throws Exception {
        String userId = StandIn.signedIn();
        // A negative amount takes oil away, leaving this user with none before the tap.
        SERVER.give(userId, 0, -4, 0);
        DailyDetailActivity report = askTheTeacher(userId);
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("油量已用完", title.getText().toString());
        // No activity was started, because the no-oil dialog takes the place of the call.
        assertNull(shadowOf(report).getNextStartedActivity());
    }
}
