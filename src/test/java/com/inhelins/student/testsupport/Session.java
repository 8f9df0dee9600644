package com.inhelins.student.testsupport;

import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.login.RemoteLoginSource;
import com.talverio.android.user.net.XZNetClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logs the tests in through the app's own login call, storing the user as LoginPWDActivity does.
 */
public final class Session {

    /** Logged in as the stand-in's seeded teacher (Backend.PHONE / Backend.PASSWORD). */
    public static void login() {
        if (!login(Backend.PHONE, Backend.PASSWORD)) throw new IllegalStateException("seeded login failed");
    }

    /** Logs in with phone and password; false when the stand-in refuses. */
    public static boolean login(String phone, String password) {
        Backend.start();
        boolean[] done = {false, false};
        RemoteLoginSource.loginLegacy(RuntimeEnvironment.getApplication(), phone, password, null, (rd, user) -> {
            if (rd.isSuccess()) {
                GlobalInfo.getInstance().setUser(user);
                GlobalInfo.getInstance().getLoginInfo().setMobile(user.getPhone());
                GlobalInfo.getInstance().setUserId(user.getId());
            }
            done[0] = true;
            done[1] = rd.isSuccess();
        });
        waitFor(() -> done[0]);
        return done[1];
    }

    /** Runs the main looper until condition holds (OkHttp answers on its own threads), at most 30 s (a loaded machine instruments classes slowly). */
    public static void waitFor(BooleanSupplier condition) {
        boolean met = false;
        for (int i = 0; i < 600 && !(met = condition.getAsBoolean()); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper(); // hands on what has come meanwhile (a later toast may replace the one waited for)
        if (!met && !condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }

    /** Waits for the app's requests still running and hands their answers on, so that none lands in the next test. */
    public static void settle() {
        waitFor(() -> XZNetClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** The screen the app started last, of type, set up; fails when another or none was started. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the picker's result to the screen, as the system does when the picker finishes. */
    public static void back(Activity screen, Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The view under root showing text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
