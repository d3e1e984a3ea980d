/*
 * Opens CpkEventActivity for course 1 as a signed-in user and checks the course title and its 99
 * price once the pay button is enabled. It then agrees to the terms, enters a new phone number and
 * pays. The order must start WXPayEntryActivity, and creating that activity with no payment made
 * must end in the label_pay_cancel toast.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CpkEventActivityTest {
    @Test
    public void showsTheCourseAndItsWeChatOrderEndsUnpaid() throws Exception {
        StandIn.signedIn();
        // cid 1 selects the course whose title and price the assertions below expect.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CpkEventActivity.class).putExtra("cid", 1);
        CpkEventActivity a = Robolectric.buildActivity(CpkEventActivity.class, start).setup().get();
        TextView pay = a.findViewById(R.id.tv_pay);
        // The test uses tv_pay becoming enabled as the sign that the course has loaded, so the
        // text checks run only after that.
        OldGen.await(() -> pay.isEnabled());
        assertEquals("课程内容：小学数学思维课", ((TextView) a.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals(a.getString(R.string.event_cost_money_d, "99"), pay.getText().toString());

        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_input_phone)).setText(StandIn.newPhone());
        pay.performClick();
        // A one-element array lets the lambda store the started intent, because a lambda can only
        // capture effectively final locals.
        Intent[] wx = new Intent[1];
        // The intent is taken from the application's shadow rather than the activity's, so the
        // start is caught whichever context makes it.
        OldGen.await(() -> (wx[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // Only create() is run on the WeChat entry activity with the recorded intent; no payment
        // result is given to it.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).create();
        OldGen.await(() -> a.getString(R.string.label_pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.label_pay_cancel), ShadowToast.getTextOfLatestToast());
    }
}
