/*
 * Routes the record-audio permission check for ChooseLocalAudioFileActivity through the
 * PermissionsDispatcher helpers: recordAudioWithPermissionCheck either calls recordAudio at once,
 * asks the activity to show a rationale, or starts a system request with code 0, and
 * onRequestPermissionsResult maps the system's answer back onto the activity's recordAudio, denied
 * or never-ask-again methods.
 */
package com.smart.android.workbench.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChooseLocalAudioFileActivityPermissionsDispatcher {

    private static final String[] RECORD_AUDIO_PERMISSIONS = {"android.permission.RECORD_AUDIO"};

    private static final int REQUEST_RECORDAUDIO = 0;

    static void onRequestPermissionsResult(ChooseLocalAudioFileActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RECORDAUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordAudio();
                } else {
                    // Never ask again check
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
                        target.onAudioPermissionDenied();
                    } else {
                        target.onAudioPermissionNeverAskAgain();
                    }
                }
                break;
            default:
                // Nothing to do here
                break;
        }
    }

    static void recordAudioWithPermissionCheck(ChooseLocalAudioFileActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
            target.recordAudio();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
            // The request object lets the activity either continue with proceed or give up with
            // cancel after explaining.
            target.showRecordAudioRationale(new ChooseLocalAudioFileActivityShowPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, REQUEST_RECORDAUDIO);
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep a destroyed activity alive;
     * both actions do nothing once it has been collected.
     */
    private static final class ChooseLocalAudioFileActivityShowPermissionPermissionRequest implements PermissionRequest {

        private final WeakReference<ChooseLocalAudioFileActivity> weakTarget;

        private ChooseLocalAudioFileActivityShowPermissionPermissionRequest(ChooseLocalAudioFileActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChooseLocalAudioFileActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, REQUEST_RECORDAUDIO);
        }

        @Override
        public void cancel() {
            ChooseLocalAudioFileActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale is reported the same way as a permanent refusal.
            target.onAudioPermissionNeverAskAgain();
        }
    }
}
