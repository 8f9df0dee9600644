/*
 * Runs the camera permission flow for FormPageFragment before pickPicture. pickPictureWithCheck
 * calls pickPicture at once when CAMERA is held. Otherwise it either hands the fragment a request
 * object to show a rationale, whose proceed and cancel continue the flow, or requests the
 * permission directly under REQUEST_CAMERA. The fragment must forward its permission results to
 * onRequestPermissionsResult, which picks the picture on grant and otherwise calls one of the two
 * denial handlers.
 */
package com.smart.android.workbench.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FormPageFragmentPermissionsDispatcher {

    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    static void onRequestPermissionsResult(FormPageFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The picture is picked only when verifyPermissions reports the requested
                // permission granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickPicture();
                } else {
                    // A denial with a rationale to show is a plain denial; without one it is a
                    // permanent "don't ask again" and gets the denied-forever handling.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.showCameraDenied();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    static void pickPictureWithCheck(FormPageFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.pickPicture();
        } else {
            // When a rationale is due, proceedCamera explains the need, and the request object
            // decides whether the system dialog follows.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.proceedCamera(new FormPageFragmentShowPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Handed to the fragment's rationale. It holds the fragment weakly so a pending rationale does
     * not keep a destroyed fragment alive, and both methods do nothing once the fragment is gone.
     */
    private static final class FormPageFragmentShowPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<FormPageFragment> fragmentRef;

        private FormPageFragmentShowPermissionPermissionRequest(FormPageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void cancel() {
            FormPageFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Cancelling the rationale leads to the same handler as a permanent denial.
            fragment.onPermissionDenied();
        }

        @Override
        public void proceed() {
            FormPageFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }
}
