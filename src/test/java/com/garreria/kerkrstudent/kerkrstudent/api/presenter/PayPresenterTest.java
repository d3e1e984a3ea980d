/*
 * Checks oil, tickets, the wallet and course purchase through the presenters, with SERVER.give and
 * giveTicket setting up balances first. A new user starts with 5 oil. Paying 10 from change gives
 * 15 oil and leaves 10 of the 20 change, and free oil adds 30 only once. Each presenter call is
 * followed by its own Calls wait before the next.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.contract.CpkEventContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.TicketContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WalletContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn.SERVER;
import static org.junit.Assert.assertEquals;

/** Oil, tickets, the wallet and courses (PayContract, TicketContract, WalletContract, CpkEventContract) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayPresenterTest {
    private final StandIn.Calls calls = new StandIn.Calls();
    /**
     * A new user per test, since JUnit makes a new instance for each.
     */
    private final String userId = StandIn.newUser();

    private PayContract.PayPresenter pay() {
        return new PayPresenterImpl(calls.view(PayContract.PayView.class));
    }

    private WalletContract.WalletPresenterContract wallet() {
        return new WalletRecordPresenter(calls.view(WalletContract.WalletView.class));
    }

    @Test
    public void payingWithChangeRaisesOilAndLowersChange() {
        SERVER.give(userId, 0, 0, 20);
        PayContract.PayPresenter p = pay();
        p.payWithFid(userId, "14", 10, "");
        calls.await("onFidPaySuccess");
        p.loadMyOil(userId);
        // 5 to start plus the 10 paid.
        assertEquals(15, calls.<MyOilBean>await("onMyOilLoaded").getRemainOil(), 0);
        wallet().loadWalletAccount(userId);
        // The withdrawable amount is the 20 given less the 10 paid.
        assertEquals(10, calls.<WalletBean>await("showWallet").getWithDrawIncome(), 0);
    }

    @Test
    public void freeOilIsGivenOnce() {
        PayContract.PayPresenter p = pay();
        p.obtainOil(userId);
        calls.await("onObtainSuccess");
        p.loadMyOil(userId);
        assertEquals(35, calls.<MyOilBean>await("onMyOilLoaded").getRemainOil(), 0);
        p.obtainOil(userId);
        // The second claim fails on showError, this view's error callback.
        assertEquals("已经领取过了", calls.awaitError("showError"));
    }

    @Test
    public void cardsAreListedByType() {
        SERVER.giveTicket(userId, 1, 0, "文具", 0, 0, 30);
        String ticketId = SERVER.giveTicket(userId, 3, 3, "话费", 0, 0, 30);
        // Asks for 3; of the two tickets, only the second, given with 3, comes back.
        new TicketPresenterImpl(calls.view(TicketContract.TicketView.class)).loadCards(3, userId, 0, 10, 0);
        List<UserCardBean.Packet> cards = calls.await("onCardsLoaded");
        assertEquals(1, cards.size());
        assertEquals(ticketId, cards.get(0).getTicketId());
    }

    @Test
    public void walletRecordsEndWith1003() {
        // One grant makes one wallet record.
        SERVER.give(userId, 0, 0, 5);
        WalletContract.WalletPresenterContract p = wallet();
        p.loadWalletRecords(userId, 0, 20);
        assertEquals(1, calls.<WalletRecordBean>await("showRecords").getRows().size());
        p.loadWalletRecords(userId, 1, 20);
        // Page 1 lies past the single record and answers with code 1003.
        assertEquals(1003, calls.<WalletRecordBean>await("showRecords").getCode());
    }

    @Test
    public void aCourseIsJoinedOnceItsOrderIsPaid() {
        CpkEventContract.Presenter p = new CpkEventPresenter(calls.view(CpkEventContract.View.class));
        p.loadCourse(userId, 1);
        CourseBean.Course course = calls.<CourseBean>await("showCourse").getDetail();
        // The user has not joined before paying.
        assertEquals(0, course.getHasJoin());
        // Ordering the course's own id at its present price launches WeChat Pay with a prepay id.
        p.createOrder("app-android-garreria", 1, course.getOID(), course.getPresentPrice(), "01", "", "", userId);
        // Completing that prepay id on the server is what marks the order paid.
        SERVER.completeOrder(calls.<WXPayBean>await("launchWxPay").getPrepayid());
        p.loadCourse(userId, 1);
        assertEquals(1, calls.<CourseBean>await("showCourse").getDetail().getHasJoin());
    }
}
