/*
 * Routes the camera permission flow for SubmitReceiptActivity. If CAMERA is already held it calls
 * onCameraAllowed at once. If the system asks for a rationale it passes a PermissionRequest to
 * onShowRationale. Otherwise it requests the permission under code 3, and
 * handleRequestPermissionsResult later sends the result to onCameraAllowed, onPermissionDenied or
 * onPermissionNeverAskAgain.
 */
package com.smart.android.workbench.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SubmitReceiptActivityPermissionsDispatcher {
    private static final String[] cameraPermissions = new String[] {"android.permission.CAMERA"};

    static void takePhotoWithPermissionCheck(SubmitReceiptActivity target) {
        String[] perms = cameraPermissions;
        if (PermissionUtils.hasSelfPermissions(target, perms)) {
            target.onCameraAllowed();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, perms)) {
            target.onShowRationale(new SubmitReceiptActivityShowPermissionPermissionRequest(target));
        } else {
            // Request code 3 must match the case in handleRequestPermissionsResult and the code
            // used in proceed.
            ActivityCompat.requestPermissions(target, perms, 3);
        }
    }

    static void handleRequestPermissionsResult(SubmitReceiptActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraAllowed();
                } else {
                    // A refused prompt that still allows a rationale counts as a plain denial;
                    // otherwise the user chose not to be asked again.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                        target.onPermissionDenied();
                    } else {
                        target.onPermissionNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class SubmitReceiptActivityShowPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale request does not keep a finished activity alive; both
         * callbacks do nothing once it has been collected.
         */
        private final WeakReference<SubmitReceiptActivity> activityRef;

        private SubmitReceiptActivityShowPermissionPermissionRequest(SubmitReceiptActivity target) {
            activityRef = new WeakReference<SubmitReceiptActivity>(target);
        }

        @Override
        public void proceed() {
            SubmitReceiptActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, cameraPermissions,3);
        }

        @Override
        public void cancel() {
            SubmitReceiptActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            target.onPermissionNeverAskAgain();
        }
    }
}
