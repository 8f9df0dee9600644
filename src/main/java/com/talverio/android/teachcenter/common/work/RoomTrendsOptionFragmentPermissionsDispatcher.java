/*
 * Routes a camera request from RoomTrendsOptionFragment through a permission check.
 * openCameraWithCheck takes the photo at once if the permission is held, shows the fragment's
 * rationale dialog if one should be shown, and otherwise asks the system.
 * onRequestPermissionsResult turns the system's answer into a photo, a denied callback or a
 * never-ask callback. The request object handed to the dialog re-issues the same request code, so
 * both the direct path and the dialog path end in onRequestPermissionsResult.
 */
package com.talverio.android.teachcenter.common.work;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RoomTrendsOptionFragmentPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  /**
   * Only this code is acted on in onRequestPermissionsResult; any other request code falls to the
   * default branch and is ignored.
   */
  private static final int REQUEST_OPEN_CAMERA = 2;

  static void openCameraWithCheck(RoomTrendsOptionFragment target) {
    FragmentActivity activity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
      target.takePhoto();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showRationaleDialog(new RoomTrendsOptionFragmentOpenCameraPermissionRequest(target));
    } else {
      target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_OPEN_CAMERA);
    }
  }

  static void onRequestPermissionsResult(RoomTrendsOptionFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPEN_CAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhoto();
      } else {
        // After a refusal, a rationale that is no longer due means the user chose not to be asked
        // again, so onPermissionNeverAsk fires; otherwise it is an ordinary denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onPermissionNeverAsk();
        } else {
          target.onPermissionDenied();
        }
      }
        break;
      default:
      break;
    }
  }

  private static final class RoomTrendsOptionFragmentOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a dialog that outlives the fragment does not keep it reachable; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<RoomTrendsOptionFragment> weakTarget;

    private RoomTrendsOptionFragmentOpenCameraPermissionRequest(RoomTrendsOptionFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      RoomTrendsOptionFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(RoomTrendsOptionFragmentPermissionsDispatcher.CAMERA_PERMISSIONS, REQUEST_OPEN_CAMERA);
    }

    @Override
    public void cancel() {
      RoomTrendsOptionFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
