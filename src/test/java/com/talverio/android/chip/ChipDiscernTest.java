/*
 * Drives the chip-recognition screen against the HeadsetReader audio shadow, checking a successful
 * tag read and a failed one. Each test first adds a student tag record to the test backend and
 * logs in. It then grants microphone permission and loads the reader with the tag bytes before the
 * activity is built. Plugging the headset in lets the reader handshake, and tapping recognise and
 * then next starts the read. The first test also unbinds the tag and checks the backend.
 */
package com.talverio.android.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.chip.ui.ChipDiscernResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A chip is read with the headset reader (its frames through the app's own modem) and unbound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadsetReader.class)
public class ChipDiscernTest {

    @Test
    public void readsChipWithHeadsetReaderAndUnbindsIt() {
        // Twenty-four hex digits, so the reader is loaded with twelve bytes.
        String uhf = "E2000017221101441890ABCD";
        // The record id is kept so the unbind can later be checked by listing that exact record.
        long id = Backend.post("/studentUhf/add", "studentUhf", uhf, "studentName", "小明", "classRoomName", "大一班")
                .getAsJsonObject("data").get("studentUhfId").getAsLong();
        Session.login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HeadsetReader.epc = new byte[uhf.length() / 2];
        // Each pair of hex digits becomes one byte. For example "E2" parses to 226 and is cast to
        // -30; the cast keeps the low eight bits, which is what goes on the wire.
        for (int i = 0; i < HeadsetReader.epc.length; i++) HeadsetReader.epc[i] = (byte) Integer.parseInt(uhf.substring(2 * i, 2 * i + 2), 16);
        // Clears any queued reply and resets the reported status to success, so leftovers from
        // another test cannot leak into this read.
        HeadsetReader.plugIn();

        ActivityController<ChipDiscernResultActivity> c = Robolectric.buildActivity(ChipDiscernResultActivity.class,
                new Intent(app, ChipDiscernResultActivity.class).putExtra("obj", "0")).setup();
        ChipDiscernResultActivity activity = c.get();
        assertEquals("识别芯片", activity.getTitleView().getText().toString());
        // Sent as sticky so that a receiver registered by the screen still gets the plug state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Session.waitFor(() -> com.smart.android.uhf.UHFReader.getInstance().isReady());
        // HeadsetReader logs each heard command as a hex byte followed by a space. The reader must
        // have been asked 0x01 and then 0x06 before any tag read.
        assertTrue(HeadsetReader.heard().startsWith("01 06"));

        activity.findViewById(R.id.r).performClick();
        // Runs the main looper so the dialog opened by the tap exists before it is looked up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.discern_next).performClick();
        TextView code = activity.findViewById(R.id.m);
        // Polled rather than asserted, because the 0x17 reply arrives through the audio pipeline
        // on its own pacing.
        Session.waitFor(() -> uhf.equals(code.getText().toString()));
        // The bound student shows as class, a dash, then name, taken from the record posted above.
        assertEquals("大一班-小明", ((TextView) activity.findViewById(R.id.u)).getText().toString());

        activity.findViewById(R.id.w).performClick();
        Session.waitFor(activity::isFinishing);
        // An empty array for the saved id means the unbind reached the backend.
        assertEquals(0, Backend.post("/studentUhf/list", "studentUhfId", String.valueOf(id))
                .getAsJsonObject("data").getAsJsonArray("array").size());
        c.destroy();
    }

    @Test
    public void readTheReaderReportsFailedShowsAnErrorNotAChip() {
        String uhf = "E2000017221101441890DCBA";
        Backend.post("/studentUhf/add", "studentUhf", uhf, "studentName", "小红", "classRoomName", "大二班");
        Session.login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HeadsetReader.epc = new byte[uhf.length() / 2];
        for (int i = 0; i < HeadsetReader.epc.length; i++) HeadsetReader.epc[i] = (byte) Integer.parseInt(uhf.substring(2 * i, 2 * i + 2), 16);
        HeadsetReader.plugIn();
        // Set after plugIn, because plugIn resets the status to 00 00. A non-zero status makes the
        // 0x17 reply report failure while still carrying the tag bytes.
        HeadsetReader.status = new byte[]{0, 1};

        ActivityController<ChipDiscernResultActivity> c = Robolectric.buildActivity(ChipDiscernResultActivity.class,
                new Intent(app, ChipDiscernResultActivity.class).putExtra("obj", "0")).setup();
        ChipDiscernResultActivity activity = c.get();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Session.waitFor(() -> com.smart.android.uhf.UHFReader.getInstance().isReady());
        activity.findViewById(R.id.r).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.discern_next).performClick();
        Session.waitFor(() -> "设备操作失败，请重新点击识别".equals(ShadowToast.getTextOfLatestToast()));
        // The tag bytes are present in the failed reply, yet the code field must not show them.
        assertNotEquals(uhf, ((TextView) activity.findViewById(R.id.m)).getText().toString());
        c.destroy();
    }
}
