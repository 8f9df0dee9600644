/*
 * Gates the camera flow behind the CAMERA runtime permission and routes every outcome back to the
 * activity. openCameraWithCheck calls onCameraPermitted when the permission is already held, shows
 * the rationale when the platform asks for one, and otherwise requests it with code 5.
 * onRequestPermissionResult maps the answer for that code to permitted, denied or never-ask, and
 * ignores every other code.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PracticalVideoUploadActivityPermissionsDispatcher {
    private static final int REQUEST_OPENCAMERA = 5;

    private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

    static void openCameraWithCheck(PracticalVideoUploadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.showCameraRationale(new PracticalVideoUploadActivityOpenCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_OPENCAMERA);
            }
        }
    }

    static void onRequestPermissionResult(PracticalVideoUploadActivity target, int requestCode,
                                          int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermitted();
                } else {
                    // After a refusal, no rationale flag means further prompts are suppressed, so
                    // only the settings page can grant the permission.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)){
                        target.onCameraPermissionNeverAsk();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to the rationale dialog. It holds the activity weakly so an open dialog does not keep
     * a destroyed screen alive, and it does nothing once the activity is gone.
     */
    private static final class PracticalVideoUploadActivityOpenCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<PracticalVideoUploadActivity> weakTarget;

        private PracticalVideoUploadActivityOpenCameraPermissionRequest(PracticalVideoUploadActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PracticalVideoUploadActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PracticalVideoUploadActivityPermissionsDispatcher.CAMERA_PERMISSIONS,
                        REQUEST_OPENCAMERA);
            }
        }

        @Override
        public void cancel() {
            PracticalVideoUploadActivity target = this.weakTarget.get();
            if (target != null) {
                // Declining the rationale counts as a denial.
                target.onCameraPermissionDenied();
            }
        }
    }
}
