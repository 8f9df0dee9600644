/*
 * Guards the splash flow behind the write external storage permission. If it is already held,
 * initDeviceAndCheckVersion runs at once; otherwise either the activity's rationale dialog gets a
 * request object or the system prompt opens with request code 0. The system's answer comes back
 * through onRequestPermissionsResult, which the activity must forward here. The class keeps no
 * state besides its constants.
 */
package com.talverio.android.login.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    /**
     * Results with any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CHECKSTORAGEPERMISSION = 0;

    private static final String[] PERMISSION_CHECKSTORAGEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKSTORAGEPERMISSION:
                // The grant branch continues the splash flow; denial only shows a dialog and does
                // not continue it.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initDeviceAndCheckVersion();
                } else {
                    // After a denial, no rationale means the user chose not to be asked again, so
                    // the never-ask-again handler runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
                        target.onStoragePermissionNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    static void checkStoragePermissionWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
            target.initDeviceAndCheckVersion();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
                target.showStorageRationale(new SplashActivityWriteStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION, REQUEST_CHECKSTORAGEPERMISSION);
            }
        }
    }

    /**
     * Holds the activity weakly; proceed asks the system again and cancel reports a denial, and
     * both do nothing once the activity is gone.
     */
    private static final class SplashActivityWriteStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityWriteStoragePermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION, REQUEST_CHECKSTORAGEPERMISSION);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
