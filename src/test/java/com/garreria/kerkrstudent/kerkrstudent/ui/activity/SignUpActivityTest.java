/*
 * Walks sign-up and password reset through SignUpActivity, opening it the way the app does: from
 * the sign-in choice's sign-up button or from LoginActivity's forgotten-password link, with the
 * started intent passed on. Fields are filled and buttons clicked in the order the screen needs:
 * phone, send code, code and password, confirm. After sign-up the test checks several results: the
 * home intent's flags, the stored grade and city code, that signing in on the server returns the
 * same user id, and that a restarted splash goes home. freshUserManager is also called from
 * SettingsActivityTest.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IUserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.common.util.EncryptUtils;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Sign-up from the sign-in choice: phone, the server's code, password, location, grade, home. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    /** UserManager keeps the preferences of the app it first met; a test's restart reads this app's. */
    static void freshUserManager() throws Exception {
        // The private static field instance is cleared by reflection; the name must match the
        // field in UserManager, or getDeclaredField throws NoSuchFieldException.
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void signsUpAndLandsHome() throws Exception {
        freshUserManager();
        String phone = StandIn.newPhone();
        LoginOrSignActivity choice = Robolectric.buildActivity(LoginOrSignActivity.class).setup().get();
        choice.findViewById(R.id.btn_sign_up).performClick();
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        // Clicking send code while the phone field is empty must show the input-phone toast.
        a.findViewById(R.id.bt_sendCode).performClick();
        assertEquals(a.getString(R.string.toast_input_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_input_phone)).setText(phone);
        a.findViewById(R.id.bt_sendCode).performClick();
        OldGen.await(() -> StandIn.SERVER.lastCode(phone) != null);
        ((EditText) a.findViewById(R.id.et_input_code)).setText("0");
        ((EditText) a.findViewById(R.id.et_input_password)).setText("secret1");
        // A code of "0" is tried first, so the server rejects it and its error text appears as a
        // toast; the code issued for the phone is then entered.
        a.findViewById(R.id.button_confirm).performClick();
        OldGen.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_input_code)).setText(StandIn.SERVER.lastCode(phone));
        a.findViewById(R.id.button_confirm).performClick();
        // A right code moves the screen to the location step. The menu's next step leads to the
        // grade step, where grade_three followed by complete finishes the activity.
        OldGen.await(() -> a.findViewById(R.id.tv_location) != null);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next_step));
        OldGen.await(() -> a.findViewById(R.id.btn_complete) != null);
        a.findViewById(R.id.grade_three).performClick();
        a.findViewById(R.id.btn_complete).performClick();
        OldGen.await(a::isFinishing);

        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home must start in a new task that clears the old one, so going back cannot return to
        // the sign-up screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The grade "03" comes from the grade_three button. "110100" is the city code the stored
        // user info must hold after the location step, where the test picks nothing.
        assertEquals("03", UserManager.getInstance().getUserInfo().getGrade());
        assertEquals("110100", UserManager.getInstance().getUserInfo().getCityCode());
        // Signing in on the server with the phone and encrypted password must return the id
        // UserManager stored, which shows the account was created with that password.
        assertEquals(UserManager.getInstance().getUserId(), ApiClient.create(IUserInfoService.class)
                .userSignIn(phone, EncryptUtils.encrypt("secret1"), "", 1).toBlocking().first().body().getUserId());
        // As in the log-out test, the first-run flag is cleared so the splash skips the notice;
        // the user is now signed in, so the splash must go to MainActivity.
        SpUtils.putBoolean("first_login", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        String phone = StandIn.newPhone();
        // The account is created directly on the server with the old password encrypted, then the
        // reset starts from LoginActivity's forgotten-password link.
        StandIn.signUp(phone, EncryptUtils.encrypt("secret1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.et_input_phone)).setText(phone);
        a.findViewById(R.id.bt_sendCode).performClick();
        OldGen.await(() -> StandIn.SERVER.lastCode(phone) != null);
        ((EditText) a.findViewById(R.id.et_input_code)).setText(StandIn.SERVER.lastCode(phone));
        ((EditText) a.findViewById(R.id.et_input_password)).setText("secret2");
        a.findViewById(R.id.button_confirm).performClick();
        OldGen.await(a::isFinishing);

        IUserInfoService users = ApiClient.create(IUserInfoService.class);
        // The new password must give code 1000, and the old one must give the message asserted
        // here.
        assertEquals(1000, users.userSignIn(phone, EncryptUtils.encrypt("secret2"), "", 1).toBlocking().first().body().getCode());
        assertEquals("密码错误", users.userSignIn(phone, EncryptUtils.encrypt("secret1"), "", 1).toBlocking().first().body().getMessage());
    }
}
