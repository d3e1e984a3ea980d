/*
 * Exchanges a gift for credit. The signed-in user is given 500 credit, and the first gift in
 * CashGiftActivity's list is tapped until its sheet shows the balance. The exchange is then
 * confirmed, and the test waits until the server reports 200 credit left, which is 500 minus the
 * 300 cost.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashGiftActivityTest {
    @Test
    public void aTappedGiftIsExchangedForItsCredit() throws Exception {
        String userId = StandIn.signedIn();
        StandIn.SERVER.give(userId, 500, 0, 0);
        CashGiftActivity gifts = Robolectric.buildActivity(CashGiftActivity.class).setup().get();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the first row's view holder may be null until the
        // gifts arrive.
        OldGen.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // the balance loads beside the list: a gift tapped before it came shows 0 left, so tap again until it shows
        OldGen.await(() -> {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            return cost().equals("需要300学分，剩余500学分");
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("需要300学分，剩余500学分", cost());
        sheet.findViewById(R.id.btn_exchange).performClick();
        // The credit is read from the server through GoodsListActivityTest.credit, so this checks
        // that the deduction was recorded and not only shown on screen.
        OldGen.await(() -> "200".equals(GoodsListActivityTest.credit(userId)));
        assertEquals("200", GoodsListActivityTest.credit(userId));
    }

    /**
     * Reads the cost line of the most recently shown dialog, which is the gift sheet opened above.
     */
    private static String cost() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_goods_cost)).getText().toString();
    }
}
