/*
 * Checks push handling under Robolectric: registration and token upload run in
 * PushTransactionService, and a tapped notification goes through NotificationBizForwardActivity to
 * its screen. Robolectric only records service starts, so each test takes the recorded intent and
 * runs it itself through runService. setUp logs in the seeded teacher.
 */
package com.cybelio.android.vendor.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cybelio.android.ui.me.NotificationHelpActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.core.receiver.IPushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** The push token goes to the server; a tapped push opens its route. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() {
        Session.login();
        app = RuntimeEnvironment.getApplication();
    }

    private void runService(Intent intent) {
        // Does the intent's work at once on the test thread by calling onHandleIntent on a created
        // service.
        Robolectric.buildService(PushTransactionService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void receivedTokenIsUploaded() {
        PushTransactionService.startRegister(app);
        // startRegister only records a service start; running it here registers before any token
        // arrives.
        runService(shadowOf(app).getNextStartedService());
        // The nanoTime suffix keeps this token apart from earlier runs, so the list below finds
        // only this upload.
        String token = "tok-" + System.nanoTime();
        new PushTokenReceiver().onReceive(app, new Intent("com.smart.android.fpush.action.RECEIVE_PUSH_TOKEN")
                .putExtra(IPushReceiver.PUSH_TOKEN, new PushToken("getui", token)));
        // The receiver records another service start; running it performs the upload.
        runService(shadowOf(app).getNextStartedService());
        // Exactly one stored record for the token shows it was uploaded once.
        assertEquals(1, Backend.post("/pushtoken/list", "pushtoken", token).getAsJsonObject("data").getAsJsonArray("array").size());
    }

    @Test
    public void tappedPushOpensItsRoute() throws Exception {
        Robolectric.buildActivity(NotificationHelpActivity.class).setup();
        String payload = "{\"type\":1,\"title\":\"通知\",\"content\":\"新通知\",\"url\":\"http://portal.example/android/notification/detail?notifyId=9\"}";
        NotificationBizForwardActivity forward = Robolectric.buildActivity(NotificationBizForwardActivity.class,
                new Intent().putExtra("xzintent", URLEncoder.encode(payload, "utf-8"))).setup().get();
        Intent next = shadowOf(forward).getNextStartedActivity();
        assertEquals(MessageNotifyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The notifyId query parameter of the payload's url comes through as a string extra.
        assertEquals("9", next.getStringExtra("notifyId"));
    }
}
