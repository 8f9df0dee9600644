/*
 * Runs the CAMERA permission flow for BaseTakePhotoPermissonActivity under request code 1,
 * distinct from the call-phone code 0. requestCamera either reports an existing grant at once,
 * hands a PermissionRequest to the activity's showRationale, or asks the system directly. The
 * system's answer returns through the activity's onRequestPermissionsResult into
 * onRequestPermissionsResult here, which picks granted, never-ask-again or denied.
 */
package com.smart.android.leaguer.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseTakePhotoPermissonActivityPermissionsDispatcher {
  private static final int REQUEST_CAMERA = 1;

  private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

  static void onRequestPermissionsResult(BaseTakePhotoPermissonActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        // When not granted and no rationale may be shown any more, the denial is treated as
        // permanent.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCameraPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          // denied and no rationale may be shown any more
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  static void requestCamera(BaseTakePhotoPermissonActivity target) {
    String[] PERMISSION_CAMERA = CAMERA_PERMISSIONS;
    // An existing grant triggers the callback without any system dialog, so cameraPermitted is set
    // before this method returns.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA)) {
      target.onCameraPermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA)) {
      // The system advises an explanation; the activity continues the flow by calling proceed or
      // cancel on the request.
      target.showRationale(new BaseTakePhotoPermissonActivityShowPermissionPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
    }
  }

  /**
   * Holds the activity only weakly so a pending rationale does not keep a finished activity alive;
   * both actions do nothing once it has been collected.
   */
  private static final class BaseTakePhotoPermissonActivityShowPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<BaseTakePhotoPermissonActivity> weakTarget;

    private BaseTakePhotoPermissonActivityShowPermissionPermissionRequest(BaseTakePhotoPermissonActivity target) {
      this.weakTarget = new WeakReference<BaseTakePhotoPermissonActivity>(target);
    }

    @Override
    public void proceed() {
      BaseTakePhotoPermissonActivity target = weakTarget.get();
      if (target == null) return;
      // Uses the same request code as the direct path, so the answer lands in the same switch
      // case.
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      BaseTakePhotoPermissonActivity target = weakTarget.get();
      if (target == null) return;
      // Cancelling the rationale counts as an ordinary denial, not as never-ask-again.
      target.onCameraPermissionDenied();
    }
  }
}
