/*
 * Exercises the account, goods and third-party presenters through their real network path. Each
 * presenter gets a proxy view from one shared StandIn.Calls. A test calls a presenter method and
 * then waits for the named callback, which also runs the main looper. Calls clears what it
 * recorded after each wait, so every presenter call must be followed by its own await before the
 * next call.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.contract.GoodsContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ThirdPartyLogin;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account presenters (GradeContract, ThirdPartyLogin, GoodsContract) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {
    /**
     * One recorder serves all the presenters of a test, so waits see callbacks from any of them.
     */
    private final StandIn.Calls calls = new StandIn.Calls();

    private GradeContract.ContractPresenter account() {
        // Returns a fresh presenter on each call, all reporting to the same calls.
        return new CreditPresenterImpl(calls.view(GradeContract.ContractView.class));
    }

    @Test
    public void signUpNeedsTheCodeTheServerSent() {
        String phone = StandIn.newPhone();
        GradeContract.ContractPresenter p = account();
        p.obtainRegisterCode(phone);
        calls.await("onObtainCodeSuccess");
        // Appending a digit makes the code wrong; for example, "1234" becomes "12349".
        p.verifyCode(SERVER.lastCode(phone) + "9", phone);
        assertEquals("验证码错误", calls.awaitError("onError"));
        // Registering before the code has passed is refused too.
        p.register(phone, "pw", "", 1, "3", "", "", "", "", "");
        // Only the arrival of onError is checked here.
        calls.awaitError("onError");
        p.verifyCode(SERVER.lastCode(phone), phone);
        calls.await("onCodeVerified");
        // After onCodeVerified, the same register call succeeds.
        p.register(phone, "pw", "", 1, "3", "", "", "", "", "");
        // A non-empty userId means the account was made.
        assertTrue(calls.<UserInfoBean>await("onUserInfoSaved").getUserId().length() > 0);
    }

    @Test
    public void logInChecksThePassword() {
        String phone = StandIn.newPhone();
        String userId = StandIn.signUp(phone, "right");
        GradeContract.ContractPresenter p = account();
        p.login(phone, "wrong", "", 1);
        assertEquals("密码错误", calls.awaitError("onError"));
        p.login(phone, "right", "", 1);
        assertEquals(userId, calls.<UserInfoBean>await("onUserInfo").getUserId());
    }

    @Test
    public void resetPasswordWithTheResetCode() {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "old");
        GradeContract.ContractPresenter p = account();
        p.obtainResetCode(phone);
        // The reset code reports through onObtainCodeResult, not the onObtainCodeSuccess used by
        // sign-up.
        calls.await("onObtainCodeResult");
        p.verifyCode(SERVER.lastCode(phone), phone);
        calls.await("onCodeVerified");
        p.resetPassword(phone, "new", SERVER.lastCode(phone));
        calls.await("onPasswordSaved");
        // The old password no longer logs in.
        p.login(phone, "old", "", 1);
        calls.awaitError("onError");
        p.login(phone, "new", "", 1);
        calls.await("onUserInfo");
    }

    @Test
    public void updatedNameAndGradeShowInTheUserInfo() {
        String userId = StandIn.newUser();
        GradeContract.ContractPresenter p = account();
        p.updateName(userId, "小明");
        calls.await("onUpdateNameSuccess");
        p.updateGrade(userId, "5");
        calls.await("onUpdateGradeSuccess");
        p.getUserInfo(userId);
        UserInfoBean info = calls.await("onUserInfoLoaded");
        // The name is compared in its decoded form.
        assertEquals("小明", info.getDecodeUserName());
        assertEquals("5", info.getGrade());
    }

    @Test
    public void feedbackIsKeptListedAndDeleted() {
        String userId = StandIn.newUser();
        GradeContract.ContractPresenter p = account();
        p.submitFeedback(userId, "看不清题目", "1");
        calls.await("onSubmitResult");
        p.getFeedbackList(userId, 0, 10);
        FeedbackBean list = calls.await("onFeedbackLoaded");
        assertEquals("看不清题目", list.QAs.get(0).content);
        // The item's numb identifies it for deletion.
        p.deleteFeedback(userId, list.QAs.get(0).numb);
        calls.await("onDeleteFeedback");
        p.getFeedbackList(userId, 0, 10);
        assertTrue(calls.<FeedbackBean>await("onFeedbackLoaded").QAs.isEmpty());
    }

    @Test
    public void anExchangeBeyondTheCreditIsRefusedAndOneWithinLowersIt() {
        String userId = StandIn.newUser();
        // Gives 150 credit. By the two exchanges below, goods 2 costs 200 (150 is 50 short) and
        // goods 1 costs 100, leaving 50.
        SERVER.give(userId, 150, 0, 0);
        GoodsContract.GoodsPresenter goods = new GoodsPresenterImpl(calls.view(GoodsContract.GoodsView.class));
        goods.exchangeGoods(2, userId, "", 1);
        assertEquals("积分不足，还差50积分", calls.awaitError("onError"));
        goods.exchangeGoods(1, userId, "", 1);
        calls.await("onGoodsExchanged");
        GradeContract.ContractPresenter p = account();
        p.loadCredit(userId);
        // The credit comes back as a string.
        assertEquals("50", calls.<CreditBean>await("onCreditLoaded").getPointCount());
    }

    @Test
    public void aNewThirdPartyIdentitySignsUpThenLogsIn() {
        String openId = "qq-" + StandIn.newPhone();
        ThirdPartyLogin.ThirdPartyLoginPresenter p =
                new ThirdPartyLoginPresenterImpl(calls.view(ThirdPartyLogin.ThirdPartyLoginView.class));
        p.login(openId, "", 1);
        // An unknown openId is answered with code 1001 on the success callback, not on an error.
        assertEquals(1001, calls.<UserInfoBean>await("onUserInfoLoginResult").getCode());
        p.register(openId, "3", "小红", "", "", "", "", 1, "", "", "");
        // register reports through the same callback as login, here carrying the new user id.
        String userId = calls.<UserInfoBean>await("onUserInfoLoginResult").getUserId();
        p.login(openId, "", 1);
        // A second login with the same openId finds the same user.
        assertEquals(userId, calls.<UserInfoBean>await("onUserInfoLoginResult").getUserId());
    }
}
