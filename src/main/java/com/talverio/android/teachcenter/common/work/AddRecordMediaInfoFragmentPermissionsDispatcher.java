/*
 * Decides how to obtain camera permission before AddRecordMediaInfoFragment opens the camera, and
 * routes the system's answer back into it. requestCameraWithPermissionCheck opens the camera at
 * once, shows the fragment's rationale dialog, or asks the system. The fragment must forward
 * onRequestPermissionsResult here for a grant to reach openCamera.
 */
package com.talverio.android.teachcenter.common.work;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddRecordMediaInfoFragmentPermissionsDispatcher {
    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    static void requestCameraWithPermissionCheck(AddRecordMediaInfoFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), cameraPermissions)) {
            target.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showCameraRationale(new AddRecordMediaInfoFragmentOpenCameraPermissionRequest(target));
        } else {
            // Request code 0 is the only code onRequestPermissionsResult acts on; proceed uses it
            // as well.
            target.requestPermissions(cameraPermissions, 0);
        }
    }

    static void onRequestPermissionsResult(AddRecordMediaInfoFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class AddRecordMediaInfoFragmentOpenCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so the request waiting in the rationale dialog does not keep a destroyed
         * fragment alive; both callbacks do nothing once it has been collected.
         */
        private final WeakReference<AddRecordMediaInfoFragment> fragmentRef;

        private AddRecordMediaInfoFragmentOpenCameraPermissionRequest(AddRecordMediaInfoFragment target) {
            fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void cancel() {
            AddRecordMediaInfoFragment target;
            target = fragmentRef.get();
            if (target == null) {
                return;
            }

            target.onCameraPermissionDenied();
        }

        @Override
        public void proceed() {
            AddRecordMediaInfoFragment target;
            target = fragmentRef.get();
            if (target == null) {
                return;
            }

            target.requestPermissions(AddRecordMediaInfoFragmentPermissionsDispatcher.cameraPermissions, 0);
        }
    }
}
