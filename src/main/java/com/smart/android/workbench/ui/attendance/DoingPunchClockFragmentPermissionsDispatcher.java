/*
 * Runs the location-permission flow for DoingPunchClockFragment. requestLocationWithCheck calls
 * requestLocation if the permissions are held; otherwise it either hands a PermissionRequest to
 * the fragment's rationale hook or asks the system directly with request code 1.
 * onRequestPermissionsResult then picks grant, never-ask-again or plain-denial handling for that
 * code and ignores any other code.
 */
package com.smart.android.workbench.ui.attendance;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DoingPunchClockFragmentPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCATION = 1;

  /**
   * Fine and coarse location are checked and requested together; the held-permissions check passes
   * only when both are granted.
   */
  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  static void requestLocationWithCheck(DoingPunchClockFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
        target.showRationaleForLocation(new DoingPunchClockFragmentShowPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(DoingPunchClockFragment target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestLocation();
        } else {
          // After a denial, no rationale being due means the user chose not to be asked again, so
          // the settings hint is shown; otherwise it is an ordinary denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
            target.showNeverAskAgainHint();
          } else {
            target.onLocationPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class DoingPunchClockFragmentShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep the fragment alive; proceed and cancel
     * do nothing once it is gone.
     */
    private final WeakReference<DoingPunchClockFragment> weakTarget;

    private DoingPunchClockFragmentShowPermissionPermissionRequest(DoingPunchClockFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      DoingPunchClockFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.requestPermissions(PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }

    @Override
    public void cancel() {
      DoingPunchClockFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onLocationPermissionDenied();
    }
  }
}
