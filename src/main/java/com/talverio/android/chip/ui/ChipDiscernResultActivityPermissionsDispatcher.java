/*
 * Gates registerReader on RECORD_AUDIO. If the permission is held, it registers at once; otherwise
 * it asks with request code 1, going through proceedRecordPermission when a rationale applies. The
 * result handler re-checks code 1, registers on a grant, and otherwise reports never-ask or
 * denied.
 */
package com.talverio.android.chip.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChipDiscernResultActivityPermissionsDispatcher {
  private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

  static void startRecordWithPermissionCheck(ChipDiscernResultActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
      target.registerReader();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
        target.proceedRecordPermission(new ChipDiscernResultActivityNeedPermissionPermissionRequest(target));
      } else {
        // This is the plain request, and the answer arrives in onRequestPermissionsResultDispatch
        // under code 1.
        ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 1);
      }
    }
  }

  static void onRequestPermissionsResultDispatch(ChipDiscernResultActivity target,
      int requestCode, int grantResults[]) {
    switch (requestCode) {
      case 1:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.registerReader();
      } else {
        // A false rationale after a denial means the user chose not to be asked again, so that
        // case goes to onRecordPermissionNeverAsk.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
          target.onRecordPermissionNeverAsk();
        } else {
          target.onRecordPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ChipDiscernResultActivityNeedPermissionPermissionRequest implements PermissionRequest {
    /**
     * The activity is held weakly so a pending request does not keep it alive, and both methods do
     * nothing once it has been collected.
     */
    private final WeakReference<ChipDiscernResultActivity> weakTarget;

    private ChipDiscernResultActivityNeedPermissionPermissionRequest(ChipDiscernResultActivity target) {
      this.weakTarget = new WeakReference<ChipDiscernResultActivity>(target);
    }

    @Override
    public void proceed() {
      ChipDiscernResultActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 1);
    }

    @Override
    public void cancel() {
      ChipDiscernResultActivity target = weakTarget.get();
      if (target == null) return;
      target.onRecordPermissionDenied();
    }
  }
}
