/*
 * Checks WalletActivity against sums the server holds for a user. After StandIn.SERVER.give adds
 * 12.34, the total and remaining amounts must read "12.3" and the income "0.0", so the screen
 * shows one decimal place. The pay-list menu item must start WalletRecordActivity.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Test
    public void showsTheServersSumsAndTheMenuOpensTheRecords() throws Exception {
        String userId = StandIn.signedIn();
        StandIn.SERVER.give(userId, 0, 0, 12.34);
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView total = a.findViewById(R.id.tv_total_money);
        // The sums arrive from the server after creation, so the test waits for the total before
        // reading the other two fields.
        OldGen.await(() -> total.getText().toString().equals("12.3"));
        assertEquals("12.3", total.getText().toString());
        assertEquals("12.3", ((TextView) a.findViewById(R.id.tv_remain_money)).getText().toString());
        assertEquals("0.0", ((TextView) a.findViewById(R.id.tv_income_money)).getText().toString());

        shadowOf(a).clickMenuItem(R.id.menu_action_pay_list);
        assertEquals(WalletRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
