/*
 * Maps the outcome of a CALL_PHONE request made under request code 0 to one of three activity
 * hooks: granted, denied, or denied with no further prompting allowed. Any other request code is
 * ignored, so results of unrelated requests pass through without effect.
 */
package com.smart.android.leaguer.ui;

import permissions.dispatcher.PermissionUtils;

final class BaseCallPhonePermissonActivtyPermissionsDispatcher {
  private static final int REQUEST_CALLPHONE = 0;

  private static final String[] CALL_PHONE_PERMISSIONS = {"android.permission.CALL_PHONE"};

  static void onRequestPermissionsResult(BaseCallPhonePermissonActivty target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        // The permission counts as granted only if verifyPermissions accepts the grant results;
        // otherwise the rationale check separates the two denial cases.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCallPhonePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
          // denied and no rationale may be shown any more
          target.onNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
