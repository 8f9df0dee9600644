/*
 * Drives the password login, registration and password-reset screens against Backend through their
 * real widgets. Each test starts from a fresh backend and no stored user, both set in setUp.
 * Network answers come back asynchronously, so Session.waitFor is polled for the visible effect
 * before anything is asserted. The registration and reset tests share fillCodeForm, which gets its
 * code from the SMS that Backend records, then check the new credentials through Session.login.
 */
package com.talverio.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.login.ui.pwd.RestPassword2Activity;
import com.talverio.android.login.ui.register.Register2Activity;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs before every test so that isLogin starts false; wrongPasswordShowsMessageAndStays
     * depends on this.
     */
    @Before
    public void setUp() {
        Backend.start();
        GlobalInfo.getInstance().clearUser();
    }

    /**
     * Builds a fresh login screen and fills both fields, then clicks. It returns without waiting,
     * so callers must wait for the result themselves.
     */
    private static LoginPWDActivity typeLogin(String phone, String password) {
        LoginPWDActivity activity = Robolectric.buildActivity(LoginPWDActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Asserting the button is enabled makes sure the click below actually reaches its handler,
        // instead of being ignored on a disabled view.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresUserAndOpensMain() {
        LoginPWDActivity activity = typeLogin(Backend.PHONE, Backend.PASSWORD);
        // Login finishes off the main thread, so the stored user is polled for.
        Session.waitFor(() -> GlobalInfo.getInstance().isLogin());

        assertEquals(Backend.PHONE, GlobalInfo.getInstance().getUser().getPhone());
        assertEquals(Backend.PHONE, GlobalInfo.getInstance().getLoginInfo().getMobile());
        // The main screen is opened by action rather than by class, so the action string is what
        // gets checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.inhelins.student.main", next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsMessageAndStays() {
        // This password differs from Backend.PASSWORD, so the login is refused.
        LoginPWDActivity activity = typeLogin(Backend.PHONE, "000000");
        // Any toast ends the wait, and the next line checks its text.
        Session.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalInfo.getInstance().isLogin());
        assertFalse(activity.isFinishing());
        // A null here means the refused login started no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Fills phone, asks for the code the stand-in texts, then code and password, and submits. */
    private static void fillCodeForm(android.app.Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // Requesting the code makes Backend record an SMS for this phone, which is polled for
        // before it is typed in.
        activity.findViewById(R.id.btn_get_code).performClick();
        Session.waitFor(() -> Backend.sms(phone) != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(Backend.sms(phone));
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // B is the submit button of both code forms.
        assertTrue(activity.findViewById(R.id.B).isEnabled());
        activity.findViewById(R.id.B).performClick();
        // Both forms close themselves after a successful submit, so finishing marks that the
        // server answered.
        Session.waitFor(activity::isFinishing);
    }

    private static String newPhone() {
        // nextInt(89999999) returns 0..89999998, so the suffix ranges over 10000000..99999998 and
        // always has eight digits. For example, 5 becomes "13910000005". A random number keeps
        // runs against the same backend from likely colliding.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    @Test
    public void registerCreatesAccountThatLogsIn() {
        String phone = newPhone();
        LoginPWDActivity login = Robolectric.buildActivity(LoginPWDActivity.class).setup().get();
        // The register link only starts Register2Activity. The test then builds that screen from
        // the recorded intent.
        login.findViewById(R.id.tv_register).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(Register2Activity.class.getName(), open.getComponent().getClassName());

        fillCodeForm(Robolectric.buildActivity(Register2Activity.class, open).setup().get(), phone, "abc123");

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new phone and password proves the account was stored.
        assertTrue(Session.login(phone, "abc123"));
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = newPhone();
        // The account is created directly on Backend, so that only the reset goes through the UI.
        Backend.post("/person/register", "phone", phone, "password", "old");
        LoginPWDActivity login = Robolectric.buildActivity(LoginPWDActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();

        fillCodeForm(Robolectric.buildActivity(RestPassword2Activity.class, open).setup().get(), phone, "new456");

        assertEquals("重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // Succeeds only if the reset replaced the stored password.
        assertTrue(Session.login(phone, "new456"));
    }
}
