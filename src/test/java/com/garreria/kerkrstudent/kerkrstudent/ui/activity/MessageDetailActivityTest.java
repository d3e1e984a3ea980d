/*
 * Sends a JPush message into the app and follows it to the detail screen. The unread count stored
 * under "unread_message_count" in SpUtils must rise by one. One tap on the posted notification
 * must open exactly one MessageDetailActivity, which shows the text and a timestamp and brings the
 * count back. The count is compared with its value before the push, so counts left by earlier
 * messages don't matter.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
    @Test
    public void aPushCountsAsUnreadAndOpeningItShowsItAndMarksItRead() throws Exception {
        StandIn.signedIn();
        Application app = RuntimeEnvironment.getApplication();
        int before = SpUtils.get("unread_message_count", 0);
        JPushInterface.push(app, "新消息", "今天的数学作业已批改");
        // Delivery is posted to the main looper, and idling it runs that work before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, (int) SpUtils.get("unread_message_count", 0));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the first notification's contentIntent is how a user's tap is simulated.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // After the first intent is taken, the queue must be empty, so one tap starts exactly one
        // screen.
        assertNull("one tap opens one screen", shadowOf(app).getNextStartedActivity());
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        assertEquals("今天的数学作业已批改", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // The time must have a four-digit year, then two digits each for month, day, hour, minute
        // and second.
        assertTrue(((TextView) detail.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Opening the message marks it read, so the count returns to its value before the push.
        assertEquals(before, (int) SpUtils.get("unread_message_count", 0));
    }
}
