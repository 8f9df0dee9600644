/*
 * Gates openSignScanner behind the camera permission for OfflineCourseActivity.
 * openCameraWithCheck opens the scanner at once when permission is held. Otherwise it shows the
 * rationale dialog or asks the system with request code 4. handlePermissionsResult later routes
 * the answer for that code to the scanner or to one of the two denial callbacks.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OfflineCourseActivityPermissionsDispatcher {
  private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

  /**
   * The same code must be used in requestPermissions and in handlePermissionsResult; any other
   * code falls to default and is ignored.
   */
  private static final int REQUEST_OPENCAMERA = 4;

  static void handlePermissionsResult(OfflineCourseActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
          if(PermissionUtils.verifyPermissions(grantResults)){
            target.openSignScanner();
          } else {
            // After a refusal, a false rationale flag means the system will not ask again, so the
            // never-ask-again callback runs.
            if(!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)){
              target.onCameraPermissionNeverAskAgain();
            } else {
              target.onCameraPermissionDenied();
            }
          }

        break;
      default:
        break;
    }
  }

  static void openCameraWithCheck(OfflineCourseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, cameraPermissions))  {
      target.openSignScanner();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
        target.showCameraRationaleDialog(new OfflineCourseActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_OPENCAMERA);
      }
    }
  }

  private static final class OfflineCourseActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * The activity is held weakly so the pending request does not keep it alive. Both methods do
     * nothing once it is gone.
     */
    private final WeakReference<OfflineCourseActivity> weakTarget;

    private OfflineCourseActivityOpenCameraPermissionRequest(OfflineCourseActivity target) {
      this.weakTarget = new WeakReference<OfflineCourseActivity>(target);
    }

    @Override
    public void proceed() {
      OfflineCourseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      OfflineCourseActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
