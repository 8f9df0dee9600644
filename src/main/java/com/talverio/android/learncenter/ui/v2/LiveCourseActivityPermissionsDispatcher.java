/*
 * Gates live-room entry on camera and microphone permissions for LiveCourseActivity.
 * showCameraWithPermissionCheck runs showCamera at once when both permissions are held. When the
 * system says a rationale is due, it hands a request object to onPermissionRationale; otherwise it
 * asks the system. The answer comes back through onRequestPermissionsResult, which the activity
 * forwards here.
 */
package com.talverio.android.learncenter.ui.v2;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LiveCourseActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's permission answer back to this check;
   * onRequestPermissionsResult ignores any other code.
   */
  private static final int REQUEST_SHOWCAMERA = 2;

  private static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  static void onRequestPermissionsResult(LiveCourseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCamera();
      } else {
        // No rationale after a refusal means further prompts are blocked, so that case goes to
        // onPermissionNeverAskAgain instead of onPermissionDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.onPermissionNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  static void showCameraWithPermissionCheck(LiveCourseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.showCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
      target.onPermissionRationale(new LiveCourseActivityShowPermissionPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, permissions, REQUEST_SHOWCAMERA);
    }
  }

  private static final class LiveCourseActivityShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a destroyed activity alive; proceed and
     * cancel do nothing once it is gone.
     */
    private final WeakReference<LiveCourseActivity> weakTarget;

    private LiveCourseActivityShowPermissionPermissionRequest(LiveCourseActivity target) {
      this.weakTarget = new WeakReference<LiveCourseActivity>(target);
    }

    @Override
    public void proceed() {
      LiveCourseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, LiveCourseActivityPermissionsDispatcher.permissions, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      LiveCourseActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
