/*
 * Gates the fragment's openCamera call behind the CAMERA runtime permission, using the
 * PermissionsDispatcher helper utilities. openCameraWithCheck either opens the camera at once,
 * shows a rationale, or requests the permission under request code 1. The fragment must send its
 * permission results to handlePermissionResult, which maps them to openCamera,
 * showOpenSettingsDialog or onCameraDenied.
 */
package com.talverio.android.teachcenter.ui.photo;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotoAlbumDetailFragmentPermissionsDispatcher {
  private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

  private static final int REQUEST_OPENCAMERA = 1;

  /**
   * If the permission is already held, the camera opens. If a rationale should be shown, the
   * fragment gets a PermissionRequest to proceed or cancel. Otherwise the system request is made
   * directly.
   */
  static void openCameraWithCheck(@NonNull PhotoAlbumDetailFragment target) {
    FragmentActivity activity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
      target.openCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
      target.showPermissionRationale(new PhotoAlbumDetailFragmentOpenCameraPermissionRequest(target));
    } else {
      target.requestPermissions(cameraPermissions, REQUEST_OPENCAMERA);
    }
  }

  /**
   * Other request codes are ignored. For code 1, the camera opens only if every grant result is a
   * grant.
   */
  static void handlePermissionResult(@NonNull PhotoAlbumDetailFragment target,
                                     int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {

      case REQUEST_OPENCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
          target.showOpenSettingsDialog();
        } else {
          target.onCameraDenied();
        }
        break;


      default:
        break;
    }
  }

  private static final class PhotoAlbumDetailFragmentOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a rationale that is still pending does not keep the fragment alive; if
     * the fragment has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<PhotoAlbumDetailFragment> weakTarget;

    private PhotoAlbumDetailFragmentOpenCameraPermissionRequest(PhotoAlbumDetailFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PhotoAlbumDetailFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PhotoAlbumDetailFragmentPermissionsDispatcher.cameraPermissions, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      PhotoAlbumDetailFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
