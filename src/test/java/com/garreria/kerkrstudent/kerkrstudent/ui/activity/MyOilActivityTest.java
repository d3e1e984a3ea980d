/*
 * Follows buying oil from MyOilActivity. openPay taps pay, builds OilPayActivity from the
 * for-result intent and waits for its levels and code field. One test checks a bad code, then a
 * good one, then pays from change and checks the result, the balance, the wallet and the pay list.
 * The other sets WeChat Pay and Alipay to end unpaid with setPaid(false) and checks the cancel and
 * fail toasts. MyOil only learns the pay screen's result when the test passes it over with
 * receiveResult.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Oil from the oil screen: its balance, the pay screen with the server's levels, and paying. */
@RunWith(RobolectricTestRunner.class)
public class MyOilActivityTest {

    /** The pay screen the oil screen opens, its levels loaded. */
    private static OilPayActivity openPay(MyOilActivity oil) throws Exception {
        oil.findViewById(R.id.tv_pay).performClick();
        // The pay screen is started for a result, which the test later hands back to MyOil itself.
        Intent intent = shadowOf(oil).getNextStartedActivityForResult().intent;
        OilPayActivity pay = Robolectric.buildActivity(OilPayActivity.class, intent).setup().get();
        RecyclerView levels = pay.findViewById(R.id.recyclerView);
        OldGen.await(() -> levels.getAdapter().getItemCount() > 1);
        // The code field only exists once the end of the list is bound, so the test scrolls there
        // and waits for et_ticket.
        levels.scrollToPosition(levels.getAdapter().getItemCount() - 1);
        OldGen.await(() -> pay.findViewById(R.id.et_ticket) != null);
        return pay;
    }

    @Test
    public void changeBuysOilThatTheBalanceAndThePayListShow() throws Exception {
        String userId = StandIn.signedIn();
        StandIn.SERVER.give(userId, 0, 0, 20);
        MyOilActivity oil = Robolectric.buildActivity(MyOilActivity.class).setup().get();
        TextView remain = oil.findViewById(R.id.tv_remain_oil);
        OilPayActivity pay = openPay(oil);

        EditText code = pay.findViewById(R.id.et_ticket);
        // An unknown code comes first and must give the invalid-code toast before the valid one is
        // tried.
        code.setText("NO-SUCH-CODE");
        pay.findViewById(R.id.tv_verify).performClick();
        OldGen.await(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("优惠码无效", ShadowToast.getTextOfLatestToast());
        code.setText("KEKE2026");
        pay.findViewById(R.id.tv_verify).performClick();
        TextView payButton = pay.findViewById(R.id.tv_pay);
        // The button switching to go_to_pay_fid with 10 is the sign that KEKE2026 was applied.
        OldGen.await(() -> payButton.getText().toString().equals(pay.getString(R.string.go_to_pay_fid, 10)));
        payButton.performClick();
        OldGen.await(pay::isFinishing);
        // A successful payment finishes the pay screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // receiveResult delivers RESULT_OK to MyOil, after which it must show the new balance.
        shadowOf(oil).receiveResult(new Intent(oil, OilPayActivity.class), Activity.RESULT_OK, null);
        // The expected text comes from String.valueOf on a float, so 15 liters reads "15.0", which
        // is the exact form the screen must show.
        String oilAfter = String.valueOf(OldGen.post("myGasOil.jspx", "userId", userId).get("remainOil").getAsFloat());
        OldGen.await(() -> remain.getText().toString().equals(oilAfter));
        assertEquals(15, Float.parseFloat(oilAfter), 0);
        assertEquals(oilAfter, remain.getText().toString());
        // After paying, walletInfoUser.jspx must report 12 as inputIncome.
        assertEquals(12, OldGen.post("walletInfoUser.jspx", "userId", userId).get("inputIncome").getAsInt());

        shadowOf(oil).clickMenuItem(R.id.menu_action_pay_list);
        PayListActivity list = Robolectric.buildActivity(PayListActivity.class,
                shadowOf(oil).getNextStartedActivity()).setup().get();
        RecyclerView records = list.findViewById(R.id.recyclerView);
        OldGen.await(() -> records.findViewById(R.id.tv_pay_result) != null);
        // The first record in the pay list must read "零钱加油".
        assertEquals("零钱加油", ((TextView) records.findViewById(R.id.tv_pay_result)).getText().toString());
    }

    @Test
    public void weChatAndAlipayEndUnpaidWithTheAppsMessage() throws Exception {
        StandIn.signedIn();
        // Both payment routes are set to end unpaid before the pay screen opens.
        WXAPIFactory.setPaid(false);
        PayTask.setPaid(false);
        OilPayActivity pay = openPay(Robolectric.buildActivity(MyOilActivity.class).setup().get());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Earlier started activities are cleared, so the peek below sees only the intent the
        // WeChat payment starts.
        app.clearNextStartedActivities();
        pay.findViewById(R.id.tv_pay).performClick();
        OldGen.await(() -> app.peekNextStartedActivity() != null);
        // Only create() is run. Building WXPayEntryActivity from that intent delivers the unpaid
        // answer that must produce label_pay_cancel.
        Robolectric.buildActivity(WXPayEntryActivity.class, app.getNextStartedActivity()).create();
        OldGen.await(() -> pay.getString(R.string.label_pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pay.getString(R.string.label_pay_cancel), ShadowToast.getTextOfLatestToast());

        ((RadioButton) pay.findViewById(R.id.rb_alipay)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        OldGen.await(() -> pay.getString(R.string.label_pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pay.getString(R.string.label_pay_fail), ShadowToast.getTextOfLatestToast());
        // A failed Alipay payment must leave the pay screen open.
        assertFalse(pay.isFinishing());
    }
}
