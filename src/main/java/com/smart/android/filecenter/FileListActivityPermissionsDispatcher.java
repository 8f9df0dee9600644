/*
 * Guards the camera permission in front of FileListActivity.pickImages.
 * showPhotoWithPermissionCheck opens the picker at once if the permission is already held, goes
 * through showRationaleForCamera when the system says a rationale is due, and otherwise requests
 * the permission directly with code 0. onRequestPermissionsResult then opens the picker on a
 * grant, or calls the never-ask or denied hook. The request object holds the activity through a
 * weak reference, so proceed and cancel do nothing once the activity has been collected.
 */
package com.smart.android.filecenter;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FileListActivityPermissionsDispatcher {
  private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

  private static final int REQUEST_SHOWPHOTO = 0;

  private static final class FileListActivityShowPhotoPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<FileListActivity> weakTarget;

    private FileListActivityShowPhotoPermissionPermissionRequest(FileListActivity target) {
      this.weakTarget = new WeakReference<FileListActivity>(target);
    }

    @Override
    public void proceed() {
      FileListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_SHOWPHOTO);
    }

    @Override
    public void cancel() {
      FileListActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }

  static void showPhotoWithPermissionCheck(FileListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
      target.pickImages();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
      target.showRationaleForCamera(new FileListActivityShowPhotoPermissionPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_SHOWPHOTO);
    }
  }

  static void onRequestPermissionsResult(FileListActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.pickImages();
      } else {
        // After a denial, when no rationale is due the user has chosen not to be asked again, so
        // the never-ask hook is used instead of the denied one.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
          target.onCameraPermissionNeverAsk();
        } else {
          target.onCameraPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
