/*
 * Drives GasStationActivity under Robolectric against the StandIn server, with a freshly signed-in
 * user in each test so server state never carries over. The first test checks that the oil balance
 * from myGasOil.jspx is shown as whole liters. It then checks that entering KEKE2026 brings the
 * confirm label to 0 and disables the amount buttons. The second test checks that a money-off
 * ticket's id, typed as the code, lowers the confirm label and changes the verify button's text.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GasStationActivityTest {
    @Test
    public void showsTheOilAndTakesAReferralCode() throws Exception {
        String userId = StandIn.signedIn();
        StandIn.SERVER.give(userId, 0, 7, 0);
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        TextView liters = a.findViewById(R.id.progressTxtId);
        // remainOil arrives as a string, so it is parsed as a float and cast to int, which drops
        // any fraction (7.9 becomes 7); that matches the whole-liter text the label must show.
        int oil = (int) Float.parseFloat(OldGen.post("myGasOil.jspx", "userId", userId).get("remainOil").getAsString());
        // The balance loads asynchronously, so the test waits for the label to change before
        // asserting on it.
        OldGen.await(() -> liters.getText().toString().equals(oil + "L"));
        assertEquals(oil + "L", liters.getText().toString());

        ((EditText) a.findViewById(R.id.et_input_verify)).setText("KEKE2026");
        a.findViewById(R.id.btn_verify).performClick();
        TextView confirm = a.findViewById(R.id.btn_confirmPay);
        // A disabled rmb99 button is the sign that the code was accepted; only after that is the
        // confirm label, expected with 0, read.
        OldGen.await(() -> !a.findViewById(R.id.rmb99).isEnabled());
        assertEquals(a.getString(R.string.label_pay_sure, 0), confirm.getText().toString());
        assertFalse(a.findViewById(R.id.rmb299).isEnabled());
    }

    @Test
    public void aTicketCodeTakesItsMoneyOff() throws Exception {
        String userId = StandIn.signedIn();
        String ticketId = StandIn.SERVER.giveTicket(userId, 1, 1, "满10减2油券", 2, 10, 30);
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_input_verify)).setText(ticketId);
        View verify = a.findViewById(R.id.btn_verify);
        // A click only means something if the button is really on screen; getGlobalVisibleRect
        // returns true only when part of it is visible.
        assertTrue(verify.getGlobalVisibleRect(new Rect()));
        verify.performClick();
        TextView confirm = a.findViewById(R.id.btn_confirmPay);
        // Once the ticket's 2 is applied, the confirm label must read label_pay_sure with 97, and
        // the verify button must show label_verify_money with "2" and "50".
        OldGen.await(() -> a.getString(R.string.label_pay_sure, 97).contentEquals(confirm.getText()));
        assertEquals(a.getString(R.string.label_pay_sure, 97), confirm.getText().toString());
        assertEquals(a.getString(R.string.label_verify_money, "2", "50"), ((TextView) verify).getText().toString());
    }
}
