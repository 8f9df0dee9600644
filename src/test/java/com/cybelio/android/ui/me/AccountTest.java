package com.cybelio.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybelio.android.ui.me.password.ChangePasswordFirstActivity;
import com.cybelio.android.ui.me.password.ChangePasswordSecondActivity;
import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.RouterHelper;
import com.smart.android.utils.MD5;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.user.GlobalInfo;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;

/** Settings, account safety (password, mobile) and the profile, each on an account the test made. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private String phone;

    @Before
    public void setUp() throws Exception {
        // ButterKnife drops a click until its re-enable post runs; a test ending before that leaves it off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        phone = newPhone();
        // The new account is registered with the MD5 hex of the password, the same form Backend
        // sends for its own login.
        Backend.post("/person/register", "phone", phone, "password", MD5.md5("abc123"));
        assertTrue(Session.login(phone, "abc123"));
    }

    private static String newPhone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix is always eight digits, from
        // 10000000 to 99999998; a draw of 0 yields 13710000000.
        return "137" + (10000000 + new Random().nextInt(89999999));
    }

    /** Taps the view, then builds the screen the tap started. */
    private static <T extends Activity> T tapOpens(Activity from, int id, Class<T> next) {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce
        from.findViewById(id).performClick();
        // getNextStartedActivity removes the recorded intent, so a later tap from the same screen
        // is checked against its own start only.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the next screen whatever extras the tap put in
        // it.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /**
     * Depth-first search for the first WebView under v; the loop never descends into a WebView
     * itself, and a leaf that is not one yields null.
     */
    static WebView webView(View v) {
        for (int i = 0; v instanceof ViewGroup && !(v instanceof WebView) && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return v instanceof WebView ? (WebView) v : null;
    }

    /** Settings by their route: the about page (H5), notification help, feedback, then log out. */
    @Test
    public void settingsOpenTheirPagesAndLogOut() {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/set/setting");
        // The route starts the screen from the application, so Session.next reads it off the
        // application's started activities.
        SettingActivity settings = Session.next(SettingActivity.class);
        AboutActivity about = tapOpens(settings, R.id.tv_about, AboutActivity.class);
        ShadowLooper.idleMainLooper();
        // Only the end of the URL is checked, so the host part is free.
        assertTrue(shadowOf(webView(about.getWindow().getDecorView())).getLastLoadedUrl().endsWith("/about.html?version=v1.34.2&apptype=101"));
        assertEquals("消息通知", tapOpens(settings, R.id.tv_notify_help, NotificationHelpActivity.class).getTitleView().getText().toString());
        assertEquals("意见反馈", tapOpens(settings, R.id.tv_feedback, FeedBackActivity.class).getTitleView().getText().toString()); // posts to an outside page
        settings.findViewById(R.id.tv_logout).performClick();
        // The login state is polled rather than read once, and only then is the screen that
        // settings started checked.
        Session.waitFor(() -> !GlobalInfo.getInstance().isLogin());
        assertEquals(LoginPWDActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIsCheckedThenChanged() {
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        ChangePasswordFirstActivity first = tapOpens(safe, R.id.tv_change_pwd, ChangePasswordFirstActivity.class);
        ((EditText) first.findViewById(R.id.et_password)).setText("wrong1");
        first.findViewById(R.id.btn_next).performClick();
        // A wrong current password is answered with a dialog; the null check proves the first step
        // did not move on.
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(first).getNextStartedActivity());

        ((EditText) first.findViewById(R.id.et_password)).setText("abc123");
        // Entering the right password advances only after the reply, so this step uses the helper
        // that waits for the start.
        ChangePasswordSecondActivity second = tapOpensAfterReply(first);
        ((EditText) second.findViewById(R.id.et_password_new)).setText("xyz789");
        ((EditText) second.findViewById(R.id.et_password_new_again)).setText("xyz788");
        // The two new passwords differ, so the mismatch toast is awaited.
        second.findViewById(R.id.btn_next).performClick();
        Session.waitFor(() -> "两次输入密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) second.findViewById(R.id.et_password_new_again)).setText("xyz789");
        // Clears the debounce left by the previous click so the second tap counts.
        ShadowLooper.idleMainLooper();
        second.findViewById(R.id.btn_next).performClick();
        Session.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Session.login(phone, "xyz789"));
    }

    private static ChangePasswordSecondActivity tapOpensAfterReply(ChangePasswordFirstActivity first) {
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.btn_next).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // hand it to the builder below.
        Session.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ChangePasswordSecondActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    @Test
    public void mobileIsChangedWithTheCodeSentToTheNewNumber() {
        String fresh = newPhone();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        ChangeMobileActivity change = tapOpens(safe, R.id.tv_change_mobile, ChangeMobileActivity.class);
        ((EditText) change.findViewById(R.id.edtLoginIphone)).setText(fresh);
        ChangeMobileVcodeActivity code = tapOpens(change, R.id.btn_next, ChangeMobileVcodeActivity.class);
        Session.waitFor(() -> Backend.sms(fresh) != null);
        ((EditText) code.findViewById(R.id.et_code)).setText(Backend.sms(fresh));
        ShadowLooper.idleMainLooper();
        code.findViewById(R.id.btn_next).performClick();
        // The success screen starts only after the code is accepted, hence the wait before
        // building it.
        Session.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        ChangeMobileSuccessActivity done = Robolectric.buildActivity(ChangeMobileSuccessActivity.class, shadowOf(code).getNextStartedActivity()).setup().get();

        // The number is shown masked, e.g. 13712345678 becomes 137****5678 from substring(0, 3)
        // and substring(7).
        assertTrue(((TextView) done.findViewById(R.id.tv_new_mobile)).getText().toString().contains(fresh.substring(0, 3) + "****" + fresh.substring(7)));
        tapOpens(done, R.id.btn_login, LoginPWDActivity.class);
        // The change leaves the session logged out, so the new number has to log in afresh.
        assertFalse(GlobalInfo.getInstance().isLogin());
        assertTrue(Session.login(fresh, "abc123"));
        assertFalse(Session.login(phone, "abc123")); // the old number no longer logs in
    }

    @Test
    public void profileShowsTheUserAndSavesAnEditedName() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The mobile row shows the number setUp registered.
        assertEquals(phone, ((TextView) profile.findViewById(R.id.tv_mobile)).getText().toString());
        ShadowLooper.idleMainLooper();
        profile.findViewById(R.id.ll_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("王老师");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView name = profile.findViewById(R.id.tv_name);
        Session.waitFor(() -> "王老师".contentEquals(name.getText()));
        assertEquals("王老师", GlobalInfo.getInstance().getUser().getName());
    }
}
