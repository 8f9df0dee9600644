/*
 * Checks for the camera permission and requests it for SelectLifeMenuActivity, then routes the
 * outcome to the activity's handlers. onPermissionWithPermissionCheck either runs onPermission at
 * once, shows a rationale, or asks the system. The activity's result callback must forward to
 * onRequestPermissionsResult for granted or denied results to reach onPermission or the denial
 * handlers.
 */
@file:JvmName("SelectLifeMenuActivityPermissionsDispatcher")

package com.talverio.android.teachcenter.common.work.lifemenu

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Tags this request so its result can be told apart. Any other code falls through the when with no
 * effect.
 */
internal const val REQUEST_ON_PERMISSION = 3

internal val PERMISSION_ON_PERMISSION = arrayOf("android.permission.CAMERA")

/**
 * Runs onPermission if the camera permission is granted; otherwise shows the rationale or requests it.
 */
fun SelectLifeMenuActivity.onPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ON_PERMISSION)) {
        onPermission()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ON_PERMISSION)) {
        onShowRationale(SelectLifeMenuActivityOnPermissionPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_ON_PERMISSION, REQUEST_ON_PERMISSION)
    }
}

fun SelectLifeMenuActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ON_PERMISSION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onPermission()
        } else {
            // A denial that no longer warrants a rationale is treated as never-ask-again.
            // Otherwise it counts as an ordinary denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ON_PERMISSION)) {
                onNeverAskAgain()
            } else {
                onPermissionDenied()
            }
        }
    }
}
