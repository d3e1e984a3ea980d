/*
 * Checks homework, questions, events, tasks and call billing. Where no presenter step exists, it
 * calls the app's RxJava services from ApiClient, blocked with toBlocking, and then reads results
 * back through the presenters' views. Each test uses a fresh user from StandIn, so a new user's
 * starting oil of 5 is the baseline. One uploaded subject leaves 4, a call that never connected
 * leaves 5, and a 40 s call leaves 3.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IDailyService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ApiContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.EventListContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.HomeworkStatusContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionListContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignTaskContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn.SERVER;
import static org.junit.Assert.assertEquals;

/** Homework, questions, events and tasks (their contracts) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkEventPresenterTest {
    private final StandIn.Calls calls = new StandIn.Calls();
    /**
     * JUnit builds a new instance per test, so each test signs up its own user.
     */
    private final String userId = StandIn.newUser();

    @Test
    public void anUploadedSubjectWaitsForItsCheckAndCostsOil() throws Exception {
        StandIn.uploadMathsPhoto(userId);
        new HomeworkStatusPresenterImpl(calls.view(HomeworkStatusContract.HomeworkStatusView.class)).loadStatus(userId);
        HomeworkStatusBean status = calls.await("showHomeworkStatus");
        // Only maths was uploaded, so Chinese stays NOTUPLOAD.
        assertEquals("UNCORRECTED", status.getStatusMath());
        assertEquals("NOTUPLOAD", status.getStatusChinese());
        assertEquals(4, status.getRemainOil());
    }

    @Test
    public void aCheckedDayShowsInThisWeeksQuestions() throws Exception {
        // The group from the upload is checked with "A", so this week's list then holds one entry.
        SERVER.checkHomework(StandIn.uploadMathsPhoto(userId), "A", "", "", "", "", "");
        // "02" is the same subject code the upload used.
        new QuestionPresenterImpl(calls.view(QuestionListContract.QuestionListView.class)).loadQuestions(userId, "02");
        QuestionListBean list = calls.await("showQuestions");
        assertEquals(1, list.getResult().size());
    }

    @Test
    public void aLikeRaisesTheEventsCount() {
        EventListContract.ApplyPresenter p = new ApplyPresenterImpl(calls.view(EventListContract.ApplyView.class));
        p.loadEventList(userId, 0, 10);
        // Reads the first event's count before liking it.
        int before = calls.<EventListBean>await("showEventList").getActInfo().get(0).getLikesCount();
        p.updateLikeStatus(userId, "A1", 1);
        // The test treats hideLoading as the sign that the like was sent.
        calls.await("hideLoading");
        p.loadEventList(userId, 0, 10);
        EventListBean.Event event = calls.<EventListBean>await("showEventList").getActInfo().get(0);
        assertEquals(before + 1, event.getLikesCount());
        assertEquals(1, event.getLikesStatus());
    }

    @Test
    public void aTasksRewardIsReceivedOnce() {
        // The third amount funds the 5 paid with fid below.
        SERVER.give(userId, 0, 0, 10);
        new PayPresenterImpl(calls.view(PayContract.PayView.class)).payWithFid(userId, "14", 5, "");
        calls.await("onFidPaySuccess");
        SignTaskContract.ContractPresenter p = new SignTaskPresenter(calls.view(SignTaskContract.ContractView.class));
        p.receiveTask(userId, "", 4); // the first payment
        // The first receive succeeds, and the second is refused with the server's message.
        assertEquals(1000, calls.<BaseResp>await("onBaseResp").getCode());
        p.receiveTask(userId, "", 4);
        assertEquals("已经领取过了", calls.awaitError("onError"));
    }

    @Test
    public void anEndedCallSpendsOilAndOneThatDidNotConnectNone() {
        IDailyService daily = ApiClient.create(IDailyService.class);
        CallRecordApi record = new CallRecordApi(calls.view(ApiContract.ContractView.class));
        PayContract.PayPresenter pay = new PayPresenterImpl(calls.view(PayContract.PayView.class));
        // Asking a question opens a call record, and the call updates below refer to its id.
        String missed = daily.askQuestion(userId, "0", "").toBlocking().first().body().getRecordId();
        // A call marked with status 0 before it ends costs no oil.
        record.updateCallStatus(userId, "T1", 0, missed);
        calls.await("onRequestDone");
        record.endCall(userId, "T1", missed);
        calls.await("onRequestDone");
        pay.loadMyOil(userId);
        // Compared with delta 0, so the amount must match exactly.
        assertEquals(5, calls.<MyOilBean>await("onMyOilLoaded").getRemainOil(), 0);
        String answered = daily.askQuestion(userId, "0", "").toBlocking().first().body().getRecordId();
        StandIn.SERVER.passTime(40_000); // 40 s: 2 * 0 min + 40 / 30 + 1 = 2 L, as DoodleActivity counts it
        // Ended with no status update, after 40 s of server time.
        record.endCall(userId, "T1", answered);
        calls.await("onRequestDone");
        pay.loadMyOil(userId);
        assertEquals(3, calls.<MyOilBean>await("onMyOilLoaded").getRemainOil(), 0);
    }
}
