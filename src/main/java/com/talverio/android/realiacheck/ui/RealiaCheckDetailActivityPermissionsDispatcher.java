/*
 * Guards the camera flow of RealiaCheckDetailActivity behind the CAMERA permission.
 * openCameraWithCheck opens the camera right away if the permission is held. Otherwise it shows
 * the activity's rationale dialog or requests the permission directly. The activity must forward
 * onRequestPermissionsResult to onPermissionResult, which routes the result to openCamera, the
 * never-ask-again handler or the denied handler.
 */
package com.talverio.android.realiacheck.ui;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RealiaCheckDetailActivityPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

  /**
   * The request code that onPermissionResult matches; any other code is ignored.
   */
  private static final int REQUEST_OPEN_CAMERA = 0;

  static void onPermissionResult(RealiaCheckDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPEN_CAMERA:
      // verifyPermissions needs every entry in grantResults to be granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        // After a denial, the absence of a rationale is taken as "never ask again"; both handlers
        // in the activity show the same exit dialog.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraPermissionNeverAskAgain();
        } else {
          target.onCameraPermissionDenied();;
        }
      }
      break;
      default:
      break;
    }
  }

  static void openCameraWithCheck(RealiaCheckDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.openCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
        target.showCameraRationale(new RealiaCheckDetailActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_OPEN_CAMERA);
      }
    }
  }

  /**
   * Passed to the rationale dialog so the user's choice can resume or end the request. It holds
   * the activity only weakly, and both methods do nothing if the activity has been collected.
   */
  private static final class RealiaCheckDetailActivityOpenCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<RealiaCheckDetailActivity> weakTarget;

    private RealiaCheckDetailActivityOpenCameraPermissionRequest(RealiaCheckDetailActivity target) {
      this.weakTarget = new WeakReference<RealiaCheckDetailActivity>(target);
    }

    @Override
    public void proceed() {
      RealiaCheckDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_OPEN_CAMERA);
    }

    @Override
    public void cancel() {
      RealiaCheckDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
