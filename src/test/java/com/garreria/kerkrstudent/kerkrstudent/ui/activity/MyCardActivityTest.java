/*
 * Exercises MyCardActivity's tabs against tickets given on the StandIn server. tab finds a tab's
 * list through its fragment's "cardType" argument, and first waits until the first row shows the
 * expected text. invalidList taps the footer and builds InvalidTicketActivity from the intent that
 * tap started. In these tests giveTicket's second argument matches the tab's card type. A third
 * argument of 2 marks an oil-quantity ticket, and a last argument of -1 makes the ticket one the
 * tests expect on the invalid list.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cards screen: a tab for each card type, the invalid list behind its footer, converting. */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    /**
     * Fragments without arguments are skipped, and the first one whose cardType matches supplies
     * its recyclerView. If none matches, the test fails with an AssertionError naming the type.
     */
    private static RecyclerView tab(MyCardActivity cards, int cardType) {
        for (Fragment f : cards.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("cardType") == cardType) return f.getView().findViewById(R.id.recyclerView);
        throw new AssertionError("no tab " + cardType);
    }

    /** The text of the first row's view of that id, once the list shows it. */
    private static String first(RecyclerView list, int id, String expected) throws Exception {
        // list.findViewById returns the first view with that id, which is the first row's. The
        // wait ends once that view shows the expected text.
        OldGen.await(() -> list.findViewById(id) != null && expected.equals(((TextView) list.findViewById(id)).getText().toString()));
        // Returns null if the view never appeared, so the caller's assertEquals fails while naming
        // the expected title.
        return list.findViewById(id) == null ? null : ((TextView) list.findViewById(id)).getText().toString();
    }

    private static RecyclerView invalidList(MyCardActivity cards, RecyclerView tickets) {
        // The footer row holds tv_invalid_ticket, and tapping it starts InvalidTicketActivity from
        // the cards screen.
        tickets.findViewById(R.id.tv_invalid_ticket).performClick();
        return Robolectric.buildActivity(InvalidTicketActivity.class, shadowOf(cards).getNextStartedActivity())
                .setup().get().findViewById(R.id.recyclerView);
    }

    @Test
    public void ticketsAreListedByTypeAndTheExpiredOnTheInvalidList() throws Exception {
        String userId = StandIn.signedIn();
        StandIn.SERVER.giveTicket(userId, 1, 1, "满10减2油券", 2, 10, 30);
        StandIn.SERVER.giveTicket(userId, 1, 1, "过期的券", 2, 10, -1);
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        RecyclerView tickets = tab(cards, 1), goods = tab(cards, 3);

        // Only the valid ticket is listed in the tab; the expired one given above must not appear
        // among its rows.
        assertEquals("满10减2油券", first(tickets, R.id.tv_card_title, "满10减2油券"));
        assertEquals(2, tickets.getAdapter().getItemCount()); // the ticket and the footer
        assertEquals(1, goods.getAdapter().getItemCount());
        // With no goods cards, the tab has one row whose view is a TextView holding ticket_none.
        assertEquals(cards.getString(R.string.ticket_none), ((TextView) goods.getChildAt(0)).getText().toString());
        assertEquals("过期的券", first(invalidList(cards, tickets), R.id.tv_card_title, "过期的券"));
    }

    @Test
    public void aConvertedTicketMovesToTheInvalidList() throws Exception {
        String userId = StandIn.signedIn();
        // An oil-quantity ticket worth 5 with a threshold of 0, which the cards screen converts
        // instead of using for payment.
        StandIn.SERVER.giveTicket(userId, 1, 2, "5L油量券", 5, 0, 30);
        int oil = OldGen.post("myGasOil.jspx", "userId", userId).get("remainOil").getAsInt();
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        RecyclerView tickets = tab(cards, 1);
        first(tickets, R.id.tv_card_title, "5L油量券");

        tickets.findViewById(R.id.tv_use_it).performClick();
        OldGen.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast can appear before the list reloads, so the test waits separately for
        // row 0 to change type.
        OldGen.await(() -> tickets.getAdapter().getItemViewType(0) == 1001);
        assertEquals(1001, tickets.getAdapter().getItemViewType(0)); // the empty row
        // Converting adds the ticket's 5 liters to the server balance.
        assertEquals(oil + 5, OldGen.post("myGasOil.jspx", "userId", userId).get("remainOil").getAsInt());
        assertEquals("5L油量券", first(invalidList(cards, tickets), R.id.tv_card_title, "5L油量券"));
    }

    @Test
    public void aTicketChosenWhilePayingForOilGoesWithThePayment() throws Exception {
        String userId = StandIn.signedIn();
        String ticketId = StandIn.SERVER.giveTicket(userId, 1, 1, "满10减2油券", 2, 10, 30);
        StandIn.SERVER.giveTicket(userId, 1, 2, "5L油量券", 5, 0, 30); // converted on the cards screen, not money off
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        RecyclerView tickets = tab(cards, 1);
        first(tickets, R.id.tv_card_title, "满10减2油券");
        tickets.findViewById(R.id.tv_use_it).performClick();
        OilPayActivity pay = Robolectric.buildActivity(OilPayActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        RecyclerView levels = pay.findViewById(R.id.recyclerView);
        // The levels load asynchronously, and more than one row means the server's levels have
        // arrived.
        OldGen.await(() -> levels.getAdapter().getItemCount() > 1);
        // Scrolling to the end binds the last rows, so tv_choose_ticket can be found once the wait
        // below sees it.
        levels.scrollToPosition(levels.getAdapter().getItemCount() - 1);
        OldGen.await(() -> pay.findViewById(R.id.tv_choose_ticket) != null);

        pay.findViewById(R.id.tv_choose_ticket).performClick();
        OldGen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_discounts) != null);
        View row = (View) ShadowDialog.getLatestDialog().findViewById(R.id.tv_discounts).getParent();
        // The chooser holds only one row, so the oil-quantity ticket is not offered as money off.
        assertEquals(1, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
        row.performClick();
        TextView payButton = pay.findViewById(R.id.tv_pay);
        // The 10 level less the ticket's 2 is shown as "8.00" next to 10 on the pay button.
        assertEquals(pay.getString(R.string.go_to_pay_default, "8.00", 10), payButton.getText().toString());
        payButton.performClick();
        OldGen.await(() -> !StandIn.SERVER.orders(userId).isEmpty());
        // The server order must carry the chosen ticket's id and a payMoney of 8.0, so the
        // discount travels with the payment.
        assertEquals(ticketId, StandIn.SERVER.orders(userId).get(0).get("ticketId"));
        assertEquals(8.0, (double) StandIn.SERVER.orders(userId).get(0).get("payMoney"), 0);
    }
}
