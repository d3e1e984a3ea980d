/*
 * Claims the event's free oil twice and compares server balances from myGasOil.jspx rather than
 * screen text. The first tap must add 30 liters and open MyOilActivity. The second tap must show
 * an already-claimed toast, start nothing, and leave the balance as it was.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotsEventActivityTest {
    @Test
    public void theFreeOilIsGivenOnceAndRefusedTheSecondTime() throws Exception {
        String userId = StandIn.signedIn();
        int oil = OldGen.post("myGasOil.jspx", "userId", userId).get("remainOil").getAsInt();
        HotsEventActivity event = Robolectric.buildActivity(HotsEventActivity.class).setup().get();
        ShadowActivity screen = shadowOf(event);
        View obtain = event.findViewById(R.id.tv_obtain_oil);

        obtain.performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity below
        // still returns it.
        OldGen.await(() -> screen.peekNextStartedActivity() != null);
        assertEquals(MyOilActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals(oil + 30, OldGen.post("myGasOil.jspx", "userId", userId).get("remainOil").getAsInt());

        obtain.performClick();
        OldGen.await(() -> "已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
        // The first intent was already consumed above, so null here means the second tap started
        // no screen at all.
        assertNull(screen.getNextStartedActivity());
        // The balance must still be oil + 30, so a refused claim grants nothing again.
        assertEquals(oil + 30, OldGen.post("myGasOil.jspx", "userId", userId).get("remainOil").getAsInt());
    }
}
