/*
 * Checks and requests the camera permission for LessonWorkVideoFragment and routes the outcome to
 * its callbacks. requestCameraPermission reports an existing grant, hands over a rationale
 * request, or asks the system with request code 1. onRequestPermissionsResult then maps the answer
 * for code 1 to granted, denied or never-ask-again.
 */
package com.talverio.android.learncenter.ui.v2;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LessonWorkVideoFragmentPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  private static final class LessonWorkVideoFragmentShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a destroyed fragment alive; proceed and
     * cancel stop once it has been collected.
     */
    private final WeakReference<LessonWorkVideoFragment> fragmentRef;

    private LessonWorkVideoFragmentShowPermissionPermissionRequest(LessonWorkVideoFragment fragment) {
      this.fragmentRef = new WeakReference<LessonWorkVideoFragment>(fragment);
    }

    @Override
    public void proceed() {
      LessonWorkVideoFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      // Code 1 must match the check in onRequestPermissionsResult.
      fragment.requestPermissions(CAMERA_PERMISSIONS, 1);
    }

    @Override
    public void cancel() {
      LessonWorkVideoFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      fragment.onCameraPermissionDenied();
    }
  }

  static void requestCameraPermission(LessonWorkVideoFragment target) {
    // When the permission is already held, the grant callback runs at once with no prompt, so each
    // tap goes straight to the source dialog.
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
      target.onCameraPermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onShowCameraRationale(new LessonWorkVideoFragmentShowPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(
            CAMERA_PERMISSIONS,
            1);
      }
    }
  }

  static void onRequestPermissionsResult(LessonWorkVideoFragment target, int requestCode,
      int[] grantResults) {
    if (requestCode == 1) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCameraPermissionGranted();
      } else {
        // A denial with no rationale to show means further system prompts are suppressed.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionNeverAskAgain();
        } else {
            target.onCameraPermissionDenied();
        }
      }
    }
  }
}
