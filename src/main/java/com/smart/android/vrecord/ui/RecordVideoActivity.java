/*
 * Runs a screen that records video from the camera into an app-specific file, then lets the user
 * play it back, discard it or confirm it. Layout lookup in onCreate is followed by a camera and
 * microphone permission check, and a CameraVideoManager bound to the preview is created only once
 * both are granted. The record icon toggles between startRecording and stopRecording, and the
 * camera pushes elapsed seconds into the timer text. When the camera reports a saved video the
 * result overlay appears, and confirm hands the path to the picker's listener and closes the
 * screen. The boolean flags are shared across the lifecycle callbacks and click handlers.
 */
package com.smart.android.vrecord.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.smart.android.vrecord.R;
import com.smart.android.vrecord.VideoRecordPicker;
import com.smart.android.vrecord.camera2.AutoFitTextureView;
import com.smart.android.vrecord.camera2.CameraVideo;
import com.smart.android.vrecord.camera2.CameraVideoManager;
import com.smart.android.vrecord.camera2.listener.OnCameraResultAdapter;
import com.smart.android.vrecord.utils.ViewHelperKt;

import java.io.File;
import java.util.Locale;

import kotlin.Unit;

public class RecordVideoActivity extends CBaseActivity {


    private CameraVideo camera;
    /**
     * returningFromPlayback is set just before the playback screen opens and cleared on the next
     * onResume, so that pause/resume pair leaves the camera untouched.
     */
    private boolean recording, pauseSupported, returningFromPlayback, paused, permissionsGranted;
    private ImageView recordIcon;
    private TextView pauseButton;
    private TextView timerText;

    private AutoFitTextureView previewView;
    private RelativeLayout overlayLayout;
    private ObjectAnimator animator;
    private ImageView captureButton;
    /**
     * Stays null until the first startRecording, so confirming or playing before any recording
     * passes null on.
     */
    private String videoPath = null;

    @Override
    protected void onResume() {
        super.onResume();
        // camera is only created by startCamera, which runs only after permissionsGranted becomes
        // true, so this flag also keeps camera from being used while null.
        if (permissionsGranted) {
            if (!returningFromPlayback) {
                camera.onResume();
                if (animator != null) {
                    animator.resume();
                }
            }
            // Cleared after the skipped resume so the next ordinary pause and resume reach the
            // camera again.
            returningFromPlayback = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera keeps running while the recorded video is being played back
        if (permissionsGranted && !returningFromPlayback) {
            camera.onPause();
            resetUi();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
        // Request code 1 matches the one passed to ActivityCompat.requestPermissions below.
        if (requestCode == 1) {
            // Both CAMERA and RECORD_AUDIO must be granted, in the order requested; an empty
            // result or any denial leaves the flag false, and every handler guarded by it then
            // does nothing.
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = true;
                startCamera();
            } else {
                permissionsGranted = false;
                Toast.makeText(this, getResources().getString(R.string.a), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void playVideo(View v) {
        // Must be set before the launch, because launching triggers this activity's onPause, which
        // checks the flag.
        returningFromPlayback = true;
        VideoPlayActivity.launch(this, videoPath);
    }

    private void discardRecording() {
        resetUi();
        camera.discardRecord();
    }

    /**
     * Returns the controls to the idle state: capture button shown, overlay hidden, pause label
     * reset and the blinking timer stopped. stopRecording calls this first and then shows the
     * overlay again.
     */
    private void resetUi() {
        recording = false;
        paused = false;
        recordIcon.setImageResource(R.drawable.c);
        timerText.setText("");
        timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (pauseSupported) {
            pauseButton.setVisibility(View.GONE);
            pauseButton.setText(getResources().getString(R.string.c));
        }
        captureButton.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.GONE);
        if (animator != null) {
            animator.cancel();
        }
    }

    private void startRecording() {
        recording = true;
        recordIcon.setImageResource(R.drawable.b);
        if (pauseSupported) {
            pauseButton.setVisibility(View.VISIBLE);
        }
        captureButton.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);

        // Each recording gets a new file named by the current millisecond time, e.g. <external
        // files>/Videos/<millis>.mp4, and the path is kept for playback and confirm.
        videoPath = createVideoFilePath(RecordVideoActivity.this);
        Log.e("path", videoPath);
        camera.startRecord(videoPath);
        timerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a, 0, 0, 0);
        // The animator is built once and reused; it fades the timer's alpha from 1.0 to 0.4 and
        // back over 1000 ms, repeating forever, and onResume resumes it.
        if (animator == null) {
            animator =
                    ObjectAnimator.ofFloat(timerText, "alpha", 1.0f, 0.4f, 1.0f)
                            .setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        animator.start();
    }

    private void stopRecording() {
        resetUi();
        camera.stopRecord();
        // Shown after resetUi has hidden it, so the user can play, discard or confirm the new
        // file.
        overlayLayout.setVisibility(View.VISIBLE);
    }


    private void requestPermissions() {
        // Before API 23 permissions are granted at install time, so the camera starts without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermission(Manifest.permission.CAMERA)
                    && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                permissionsGranted = true;
                startCamera();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        },
                        1);
                // Stays false until onRequestPermissionsResult reports both permissions granted.
                permissionsGranted = false;
            }
        } else {
            permissionsGranted = true;
            startCamera();
        }
    }

    private String createVideoFilePath(Context context) {
        // getExternalFilesDir(null) is the app's own external directory; the Videos folder is
        // created on first use.
        File dir = new File(context.getExternalFilesDir(null), "Videos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds a new manager on each call and wires it up: a saved video ends the recording UI, and
     * each elapsed-seconds tick updates the timer.
     */
    private void startCamera() {
        camera = new CameraVideoManager(this);
        camera.setTextureView(previewView);
        camera.setOnCameraResultListener(new OnCameraResultAdapter() {
            @Override
            public void onVideoSaved(String savedVideoFile) {
                super.onVideoSaved(savedVideoFile);
                stopRecording();
            }
        });
        camera.setRecordTimeListener((seconds) -> showElapsedTime(seconds));
    }

    /**
     * Views are looked up and listeners attached before requestPermissions, because startCamera
     * may run right away and needs previewView.
     */
    private void initViews() {

        VideoRecordPicker.RecordBuilder recordBuilder = VideoRecordPicker.getInstance().getRecordBuilder();
        if (recordBuilder != null) {
            //参数配置
            recordBuilder.setOptionSize(101);
        }

        overlayLayout = findViewById(R.id.d);
        recordIcon = findViewById(R.id.c);
        timerText = findViewById(R.id.h);
        previewView = findViewById(R.id.e);
        pauseButton = findViewById(R.id.a);
        captureButton = findViewById(R.id.b);
        // Pause controls are only shown and acted on from API 24 (N) up.
        pauseSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        pauseButton.setOnClickListener(this::togglePause);
        // Unlike the other buttons, the record icon goes through the ViewHelperKt helper, whose
        // callback returns Unit.
        ViewHelperKt.setOnSingleClickListener(recordIcon, this::onRecordClick);
        captureButton.setOnClickListener(this::onCaptureClick);
        findViewById(R.id.f).setOnClickListener(this::onDiscardClick);
        findViewById(R.id.g).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.i).setOnClickListener(this::playVideo);
        requestPermissions();

    }


    /**
     * Splits total seconds into minutes and seconds, e.g. 125 gives "02:05"; minutes are not
     * capped, so 6000 gives "100:00".
     */
    private void showElapsedTime(int seconds) {
        String time = String.format(Locale.getDefault(),
                "%02d:%02d",
                seconds / 60,
                seconds % 60);
        timerText.setText(time);
    }

    /**
     * The button is only visible while recording on API 24 and up. paused flips after the camera
     * call, so the label shows R.string.b while paused and R.string.c while running.
     */
    private void togglePause(View v) {
        if (pauseSupported) {
            if (permissionsGranted) {
                if (paused) {
                    camera.resumeRecord();
                    pauseButton.setText(getResources().getString(R.string.c));

                } else {
                    camera.pauseRecord();
                    pauseButton.setText(getResources().getString(R.string.b));
                }
                paused = !paused;
            }
        }
    }

    private Unit onRecordClick(View v) {
        if (permissionsGranted) {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        }
        // null is returned as the Unit result expected by the Kotlin click helper.
        return null;
    }

    private void onCaptureClick(View v) {
        if (!permissionsGranted) return;
        camera.capture();
    }

    private void onDiscardClick(View v) {
        discardRecording();
    }


    /**
     * The listener is optional; the screen finishes either way, and videoPath may still be null if
     * nothing was recorded.
     */
    private void onConfirmClick(View v) {
        if (VideoRecordPicker.getInstance().getRecordListener() != null) {
            VideoRecordPicker.getInstance().getRecordListener().onRecordFinished(videoPath);
        }
        finish();
    }

}
