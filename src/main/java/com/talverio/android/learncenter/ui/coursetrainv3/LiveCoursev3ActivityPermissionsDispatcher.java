/*
 * Runs onPermissionGranted only after both camera and audio-recording permission are held.
 * onPermissionGrantedWithPermissionCheck is the entry point. It calls the target directly when
 * both permissions are present, hands a PermissionRequest to showRationaleForPermission when a
 * rationale should be shown, and otherwise asks the system using request code 3. The system answer
 * comes back through onRequestPermissionsResult, which sends it to the granted, never-ask-again or
 * denied handler.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LiveCoursev3ActivityPermissionsDispatcher {
  private static final String[] PERMISSION_ONPERMISSIONGRANTED = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  /**
   * This code must match the switch in onRequestPermissionsResult, and any other request code is
   * ignored there.
   */
  private static final int REQUEST_ONPERMISSIONGRANTED = 3;

  static void onRequestPermissionsResult(LiveCoursev3Activity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPERMISSIONGRANTED:
      // Every entry in grantResults must be granted for the target to proceed.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionGranted();
        } else {
          // Never ask again is selected, or device policy prohibits the app from having that permission.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONGRANTED)) {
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

  static void onPermissionGrantedWithPermissionCheck(LiveCoursev3Activity target) {
    String[] PERMISSION_ONPERMISSIONGRANTED = LiveCoursev3ActivityPermissionsDispatcher.PERMISSION_ONPERMISSIONGRANTED;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONGRANTED)) {
        target.onPermissionGranted();
      } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONGRANTED)) {
          target.showRationaleForPermission(new LiveCoursev3ActivityShowPermissionPermissionRequest(target));
        } else {
          ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONGRANTED, REQUEST_ONPERMISSIONGRANTED);
        }
    }
  }

  private static final class LiveCoursev3ActivityShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * The request holds the activity only weakly, so a pending request does not keep it alive. If
     * the activity is gone, proceed and cancel do nothing.
     */
    private final WeakReference<LiveCoursev3Activity> weakTarget;

    private LiveCoursev3ActivityShowPermissionPermissionRequest(LiveCoursev3Activity target) {
      this.weakTarget = new WeakReference<LiveCoursev3Activity>(target);
    }

    @Override
    public void proceed() {
      LiveCoursev3Activity target = weakTarget.get();
      if (target == null) return;
      String[] PERMISSION_ONPERMISSIONGRANTED = LiveCoursev3ActivityPermissionsDispatcher.PERMISSION_ONPERMISSIONGRANTED;
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONGRANTED, REQUEST_ONPERMISSIONGRANTED);
    }

    @Override
    public void cancel() {
      LiveCoursev3Activity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
