/*
 * Logs in through LoginActivity three ways against the StandIn server. typed fills both fields and
 * taps log-in. awaitHome waits for the screen to finish, then checks that MainActivity was started
 * on a cleared task. QQ and WeChat take their identity from system properties set just before the
 * tap. newPhone gives each run a fresh value, so that identity's first log-in signs a new user up.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.common.util.EncryptUtils;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log-in from the log-in screen: phone and password, then QQ and WeChat identities. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The text goes into the EditText inside each TextInputLayout before the tap. The same
     * activity is returned so callers can keep using it.
     */
    private static LoginActivity typed(LoginActivity a, String phone, String password) {
        ((TextInputLayout) a.findViewById(R.id.til_phone)).getEditText().setText(phone);
        ((TextInputLayout) a.findViewById(R.id.til_password)).getEditText().setText(password);
        a.findViewById(R.id.tv_login).performClick();
        return a;
    }

    private static void awaitHome(LoginActivity a) throws Exception {
        // Finishing is the success signal, and only after it is the started intent read, so it is
        // the home intent and not an earlier one.
        OldGen.await(a::isFinishing);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, which together replace the back
        // stack so Back can't return to log-in.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        String phone = StandIn.newPhone();
        // The server stores the password already passed through EncryptUtils.encrypt, while the
        // screen is given plain text. "secret1" only matches if the activity encrypts the same way
        // before sending.
        String userId = StandIn.signUp(phone, EncryptUtils.encrypt("secret1"));
        LoginOrSignActivity choice = Robolectric.buildActivity(LoginOrSignActivity.class).setup().get();
        choice.findViewById(R.id.btn_login).performClick();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        // With an empty phone, the toast is read without waiting, so the check must happen on the
        // spot, before any request.
        typed(a, "", "");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        typed(a, phone, "secret2");
        OldGen.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        typed(a, phone, "secret1");
        awaitHome(a);
        assertEquals(userId, UserManager.getInstance().getUserId());
        // A successful log-in must also finish the LoginOrSign chooser that opened this screen.
        assertTrue(choice.isFinishing());
    }

    @Test
    public void firstQqAndWeChatLogInsSignUp() throws Exception {
        String id = StandIn.newPhone();
        // A unique openid makes this a first QQ log-in, which signs a user up; that new user is
        // expected to get grade "01".
        System.setProperty("stub.qq.openid", "qq-" + id);
        LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
        qq.findViewById(R.id.iv_login_qq).performClick();
        awaitHome(qq);
        String qqUser = UserManager.getInstance().getUserId();
        assertEquals("01", UserManager.getInstance().getUserInfo().getGrade());

        System.setProperty("stub.wechat.code", "wx-" + id);
        ActivityController<LoginActivity> wx = Robolectric.buildActivity(LoginActivity.class).setup();
        wx.get().findViewById(R.id.iv_login_weixin).performClick();
        // The WeChat answer comes back through a WXEntryActivity started on the application, not
        // on the screen. Building it delivers the code, and the pause and resume below let
        // LoginActivity act on it.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        wx.pause().resume();
        awaitHome(wx.get());
        // The WeChat identity must produce a different user from the QQ one created just before.
        assertNotEquals(qqUser, UserManager.getInstance().getUserId());
    }
}
