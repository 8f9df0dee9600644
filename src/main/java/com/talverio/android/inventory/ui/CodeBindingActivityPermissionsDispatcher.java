/*
 * Runs the audio-recording permission check for CodeBindingActivity. If the permission is already
 * held, it starts the reader; otherwise it either calls the activity's rationale hook or asks the
 * system directly, with request code 0. The system's answer comes back through
 * handlePermissionResult, which the activity calls from onRequestPermissionsResult.
 */
package com.talverio.android.inventory.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CodeBindingActivityPermissionsDispatcher {
    private static final String[] permissions = {"android.permission.RECORD_AUDIO"};

    static void requestRecordAudio(CodeBindingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startReader();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            // The request object lets the activity's rationale step later continue or cancel the
            // same request.
            target.showRationale(new CodeBindingActivityNeedPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 0);
        }
    }

    static void handlePermissionResult(CodeBindingActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startReader();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class CodeBindingActivityNeedPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep the activity alive. Both methods do
         * nothing once the activity has been collected.
         */
        private final WeakReference<CodeBindingActivity> weakTarget;

        private CodeBindingActivityNeedPermissionPermissionRequest(CodeBindingActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CodeBindingActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, 0);
        }

        @Override
        public void cancel() {
            CodeBindingActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
