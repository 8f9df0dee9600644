/*
 * Sets up a bill whose single category holds one goods, feeds a fixed EPC through the shadowed
 * headset reader, then drives the code binding screen. Binding with no goods chosen raises a
 * toast. Choosing the goods and starting a read fills the code field with the tag, and binding
 * then shows it. A reopened screen shows the chip under the goods. The backend records,
 * HeadsetReader.epc and the granted permission are all set before the route opens the screen that
 * reads them.
 */
package com.talverio.android.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.inhelins.student.testsupport.ShadowTextToast;
import com.smart.android.uhf.UHFReader;
import com.talverio.android.chip.HeadsetReader;
import com.talverio.android.inventory.ui.CodeBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A tag read with the headset reader is bound to the goods chosen on the bill (/android/code/codebinding). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HeadsetReader.class, ShadowTextToast.class})
public class CodeBindingTest {

    @Test
    public void readTagIsBoundToTheChosenGoods() {
        // Taken from the clock so the names suffixed with org differ from run to run; for example,
        // 7010 names the drum 鼓7010.
        long org = 7000 + System.nanoTime() % 100000;
        long bill = Backend.post("/realiaBill/add", "organizeId", "" + org, "roomName", "音乐室", "name", "乐器" + org)
                .getAsJsonObject("data").get("realiaBillId").getAsLong();
        JsonObject drum = Backend.post("/realiaBill/goods/add", "realiaBillId", "" + bill, "name", "鼓" + org,
                "goodsKindCode", "K9", "status", "100").getAsJsonObject("data");
        Backend.post("/realiaBill/category/add", "realiaBillId", "" + bill, "name", "乐器", "goodsList", "[" + drum + "]");
        Session.login();
        // The fixed prefix is followed by org modulo 65536 as four hex digits (org 7010 gives
        // 1B62), making a 24-digit tag that is also the text the screen must show back.
        String uhf = "E2000017221101441890" + String.format("%04X", org % 65536);
        HeadsetReader.epc = new byte[uhf.length() / 2];
        // Each pair of hex digits is parsed into one byte, so the 24 digits become the 12 bytes
        // the shadow reader hands out.
        for (int i = 0; i < HeadsetReader.epc.length; i++) HeadsetReader.epc[i] = (byte) Integer.parseInt(uhf.substring(2 * i, 2 * i + 2), 16);
        HeadsetReader.plugIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        CodeBindingActivity binding = Ui.route("/android/code/codebinding?organize=" + org, CodeBindingActivity.class);
        // A sticky broadcast with state 1 reports a plugged headset and stays available to a
        // receiver registered after it was sent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Nothing is read until the UHF reader reports ready, so the start tap below cannot come
        // too early.
        Session.waitFor(() -> UHFReader.getInstance().isReady());
        View screen = binding.getWindow().getDecorView();
        Ui.shown(screen, "识别绑定");
        binding.findViewById(R.id.btnbind).performClick();
        // Idling the main looper lets the toast posted by the bind tap appear before its text is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择物品", ShadowToast.getTextOfLatestToast());

        Ui.shown(screen, "鼓" + org).performClick();
        binding.findViewById(R.id.btnstart).performClick();
        TextView code = binding.findViewById(R.id.tvcode);
        // The tag arrives asynchronously, so the test waits until the code field holds exactly the
        // hex string built above.
        Session.waitFor(() -> uhf.equals(code.getText().toString()));
        binding.findViewById(R.id.btnbind).performClick();
        Ui.shown(screen, uhf + "／");

        CodeBindingActivity again = Ui.route("/android/code/codebinding?organize=" + org, CodeBindingActivity.class); // reopened: the goods carry the chip
        Ui.shown(again.getWindow().getDecorView(), "鼓" + org).performClick();
        Ui.shown(again.getWindow().getDecorView(), uhf);
    }
}
