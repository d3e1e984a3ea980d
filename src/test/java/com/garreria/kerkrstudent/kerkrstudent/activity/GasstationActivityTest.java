package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GasstationActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void showsTheOilAndLeavesBothPaymentsUnpaid() throws Exception {
        String userId = OldGen.signUp("13900000401", "pw");
        OldGen.server().give(userId, 0, 12, 0);
        OldGen.signIn(userId);
        // The expected figure is read from the server itself, so the check holds for whatever
        // amount give() leaves.
        final int oil = OldGen.post("selectOilPay.jspx", "userId", userId).get("remainOil").getAsInt();
        final GasstationActivity activity = Robolectric.setupActivity(GasstationActivity.class);
        final TextView liters = activity.findViewById(R.id.progressTxtId);
        // The label is the oil count followed by L, so a count of 5 reads 5L.
        OldGen.await(() -> liters.getText().toString().equals(oil + "L"));
        assertEquals(oil + "L", liters.getText().toString());

        ((CheckBox) activity.findViewById(R.id.cb_recharge)).setChecked(true);
        activity.findViewById(R.id.btn_confirmPay).performClick();
        // With recharge ticked, the first confirm only prices the order, and the pay button then
        // shows label_pay_sure formatted with 99.
        OldGen.await(() -> activity.payButton.getText().toString().contains("99"));
        assertEquals(String.format(activity.getString(R.string.label_pay_sure), 99), activity.payButton.getText().toString());

        activity.findViewById(R.id.rb_zfb).performClick();
        // BaseActivity takes a second click on the same button within 500 ms as a double click.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_confirmPay).performClick();
        // A non-empty orderId shows that the second confirm placed an order. The oil read again
        // from the server must equal the first read, so nothing was paid.
        OldGen.await(() -> !activity.orderId.isEmpty());
        assertFalse(activity.orderId.isEmpty());
        assertEquals(oil, OldGen.post("selectOilPay.jspx", "userId", userId).get("remainOil").getAsInt());
    }

    @Test
    public void aSaleCodeForThePackageAlreadyCheckedPricesIt() throws Exception {
        OldGen.signIn(OldGen.signUp(StandIn.newPhone(), "pw"));
        final GasstationActivity activity = Robolectric.setupActivity(GasstationActivity.class);
        ((EditText) activity.findViewById(R.id.et_input_verify)).setText("KEKE2026");
        OldGen.tap(activity.findViewById(R.id.btn_verify));
        // The verify button is disabled once the code is accepted, and the pay label then reads a
        // price of 0.
        OldGen.await(() -> !activity.verifyButton.isEnabled());
        assertEquals(String.format(activity.getString(R.string.label_pay_sure), 0), activity.payButton.getText().toString());
    }

    @Test
    public void aResetShowsWeChatAgainAsItPaysWithWeChat() throws Exception {
        OldGen.signIn(OldGen.signUp(StandIn.newPhone(), "pw"));
        GasstationActivity activity = Robolectric.setupActivity(GasstationActivity.class);
        OldGen.tap(activity.findViewById(R.id.rb_zfb));
        // This is the broadcast that WXPayEntryActivity sends, here with no weixin_pay_code. It
        // still sets payType to 1 and checks rb_wxPay, even though rb_zfb was chosen just before.
        activity.sendBroadcast(new Intent("com.keke.wxpay"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.payType);
        assertEquals(R.id.rb_wxPay, ((RadioGroup) activity.findViewById(R.id.gasRG)).getCheckedRadioButtonId());
    }
}
