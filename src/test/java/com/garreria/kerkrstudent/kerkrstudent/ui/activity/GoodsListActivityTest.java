/*
 * Walks the credit shop that starts at MyCreditActivity, checking each outcome both in a toast and
 * on the server itself. All three tests take the same path through openGifts: MyCredit must first
 * show the server's credit, then tv_cash_gift opens GoodsListActivity from the started intent, and
 * its list must be bound. exchangeFirst continues from there to the first row's image, then to the
 * exchange button in the sheet dialog. credit() and StandIn.SERVER.wishes read the backend
 * directly, so the screens and the server must agree.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IUserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Credit from MyCredit: a gift exchanged, one refused beyond the credit, a wish sent. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    /**
     * Reads the credit straight from IUserInfoService, blocking on the first emission. This proves
     * the server balance changed or held, whatever the screens show.
     */
    static String credit(String userId) {
        return ApiClient.create(IUserInfoService.class).getCredit(userId).toBlocking().first().body().getPointCount();
    }

    /** The gift list as MyCredit opens it, once the server's credit is shown there. */
    private GoodsListActivity openGifts(ActivityController<MyCreditActivity> myCredit, String shown) throws Exception {
        TextView tv = myCredit.get().findViewById(R.id.tv_credit);
        // The credit loads asynchronously, so the test waits for the expected text; this ensures
        // the server's value, not an initial one, is on screen before the shop is opened.
        OldGen.await(() -> shown.equals(tv.getText().toString()));
        assertEquals(shown, tv.getText().toString());
        myCredit.get().findViewById(R.id.tv_cash_gift).performClick();
        // Robolectric does not launch the next activity itself, so its intent is taken from the
        // shadow and built by hand; any extras MyCredit puts on it reach GoodsListActivity this
        // way.
        Intent next = shadowOf(myCredit.get()).getNextStartedActivity();
        GoodsListActivity gifts = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        // Waiting for position 2 to be bound guarantees at least three gift rows are laid out
        // before any tap, including row 0, which exchangeFirst uses.
        OldGen.await(() -> list.findViewHolderForAdapterPosition(2) != null);
        return gifts;
    }

    /** Taps the first gift (a box of pencils, 100 credit) and exchanges one. */
    private void exchangeFirst(GoodsListActivity gifts) throws Exception {
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        // Row 0 must already be bound, which openGifts guarantees. Tapping its image opens the
        // detail sheet, which is then the newest dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_exchange).performClick();
    }

    @Test
    public void exchangesAGiftForCreditAndListsTheExchange() throws Exception {
        String userId = StandIn.signedIn();
        // 500 credit less the first gift's 100 leaves 400, and both the server and the refreshed
        // MyCredit screen must show that number.
        StandIn.SERVER.give(userId, 500, 0, 0);
        ActivityController<MyCreditActivity> myCredit = Robolectric.buildActivity(MyCreditActivity.class).setup();
        GoodsListActivity gifts = openGifts(myCredit, "500");
        exchangeFirst(gifts);
        OldGen.await(() -> "申请已发送，小帮将尽快为您兑换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请已发送，小帮将尽快为您兑换", ShadowToast.getTextOfLatestToast());
        // The server balance is read as soon as the toast appears, so the deduction must already
        // be stored when the success toast shows.
        assertEquals("400", credit(userId));

        // Pausing and resuming MyCredit is what makes it show the new 400; the wait below fails if
        // resuming does not reload the credit.
        myCredit.pause().resume();
        TextView tv = myCredit.get().findViewById(R.id.tv_credit);
        OldGen.await(() -> "400".equals(tv.getText().toString()));
        assertEquals("400", tv.getText().toString());
        shadowOf(myCredit.get()).clickMenuItem(R.id.menu_record);
        // The records screen is built from the intent that the menu tap started, just as the gift
        // list was.
        GoodsRecordActivity records = Robolectric.buildActivity(GoodsRecordActivity.class,
                shadowOf(myCredit.get()).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        OldGen.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name) != null);
        assertEquals("铅笔一盒", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void anExchangeBeyondTheCreditIsRefusedWithTheServersMessage() throws Exception {
        String userId = StandIn.signedIn();
        // 50 credit against a 100 gift is 50 short, the figure the server's refusal names. The
        // credit must stay at 50 afterward.
        StandIn.SERVER.give(userId, 50, 0, 0);
        GoodsListActivity gifts = openGifts(Robolectric.buildActivity(MyCreditActivity.class).setup(), "50");
        exchangeFirst(gifts);
        OldGen.await(() -> "积分不足，还差50积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积分不足，还差50积分", ShadowToast.getTextOfLatestToast());
        assertEquals("50", credit(userId));
    }

    @Test
    public void aWishReachesTheServerAndAnEmptyOneIsNotSent() throws Exception {
        String userId = StandIn.signedIn();
        GoodsListActivity gifts = openGifts(Robolectric.buildActivity(MyCreditActivity.class).setup(), "0");
        shadowOf(gifts).clickMenuItem(R.id.menu_action_credit);
        Dialog wish = ShadowDialog.getLatestDialog();
        wish.findViewById(R.id.btn_submit).performClick();
        // The toast is checked without waiting, so an empty wish must be turned away at once,
        // before any request.
        assertEquals(gifts.getString(R.string.hint_input_wish), ShadowToast.getTextOfLatestToast());
        ((EditText) wish.findViewById(R.id.et_wish_content)).setText("一套彩色铅笔");
        wish.findViewById(R.id.btn_submit).performClick();
        OldGen.await(() -> gifts.getString(R.string.hint_received_your_wish).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gifts.getString(R.string.hint_received_your_wish), ShadowToast.getTextOfLatestToast());
        // The wish text must be stored on the server for this user, not just acknowledged by a
        // toast.
        assertTrue(StandIn.SERVER.wishes(userId).contains("一套彩色铅笔"));
    }
}
