/*
 * Location-permission flow for Main2Activity. A check either reports granted at once, hands the
 * activity a PermissionRequest when a rationale is due, or asks the system directly. The system's
 * answer comes back through onRequestPermissionsResult and is routed to the granted, denied or
 * never-ask callbacks.
 */
package com.cybelio.android.ui.main;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class Main2ActivityPermissionsDispatcher {
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * The request code matched in onRequestPermissionsResult; other codes fall through and are
     * ignored.
     */
    private static final int REQUEST_LOCATION = 0;


    static void requestLocationWithCheck(Main2Activity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.proceedLocationPermission(new Main2ActivityShowPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    static void onRequestPermissionsResult(Main2Activity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // verifyPermissions requires every entry to be granted; an empty result array, as
                // after an interrupted request, counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationGranted();
                } else {
                    // After a denial, a rationale still being due means the user can be asked
                    // again; otherwise they chose not to be asked again.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.onLocationDenied();
                    } else {
                        target.onLocationNeverAsk();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class Main2ActivityShowPermissionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding a destroyed activity alive;
         * proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<Main2Activity> weakTarget;

        private Main2ActivityShowPermissionPermissionRequest(Main2Activity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            Main2Activity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }

        @Override
        public void cancel() {
            Main2Activity target = weakTarget.get();
            if (target == null) return;
            target.onLocationDenied();
        }
    }
}
