package com.smart.android.vrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.inhelins.student.testsupport.Session;
import com.smart.android.vrecord.ui.RecordVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The video recorder as a job opens it (VideoRecordPicker.start, as the record media fragment does). Robolectric's
 * device has no camera, so nothing is filmed: what is checked is the screen's states and what it hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {
    private String recorded;

    @After
    public void tearDown() {
        VideoRecordPicker.getInstance().release();
    }

    /** Record, pause, stop: the review shows; confirming hands the new video's path to the job and closes. */
    @Test
    public void recordingIsReviewedAndHandedBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecordVideoActivity screen = open();
        View record = screen.findViewById(R.id.c), capture = screen.findViewById(R.id.b), overlay = screen.findViewById(R.id.d);
        TextView pause = screen.findViewById(R.id.a);
        record.performClick();
        assertEquals(View.GONE, capture.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        assertEquals("继续", pause.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the record button takes one tap a second
        record.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        screen.findViewById(R.id.g).performClick();
        assertTrue(recorded, recorded.matches(".*/Videos/\\d+\\.mp4"));
        assertTrue(screen.isFinishing());
    }

    /** Camera and microphone refused: the screen says so and its record button does nothing. */
    @Test
    public void refusedPermissionsKeepRecordingOff() {
        RecordVideoActivity screen = open();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        screen.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("需要相机和录音权限才能录制视频", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.c).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.b).getVisibility());
    }

    private RecordVideoActivity open() {
        VideoRecordPicker.RecordBuilder builder = new VideoRecordPicker.RecordBuilder();
        builder.setMaxDuration(30 * 1000L);
        VideoRecordPicker.getInstance().setRecordBuilder(builder);
        VideoRecordPicker.getInstance().setOnRecordListener(path -> recorded = path);
        VideoRecordPicker.start(Robolectric.buildActivity(Activity.class).setup().get());
        return Session.next(RecordVideoActivity.class);
    }
}
