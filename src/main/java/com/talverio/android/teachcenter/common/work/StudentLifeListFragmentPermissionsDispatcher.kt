/*
 * Checks and requests the camera permission for StudentLifeListFragment and routes the outcome to
 * its handlers. openCameraWithPermissionCheck opens the picker at once, shows a rationale with a
 * request object, or asks the system directly. The fragment must pass its permission result into
 * onCameraPermissionResult for the request to complete.
 */
@file:JvmName("StudentLifeListFragmentPermissionsDispatcher")

package com.talverio.android.teachcenter.common.work

import android.Manifest
import androidx.fragment.app.FragmentActivity
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS: Array<String> = arrayOf(Manifest.permission.CAMERA)

private val REQUEST_OPEN_CAMERA: Int = 4

fun getPermissions(): Array<String> = PERMISSIONS

fun getRequestCode(): Int = REQUEST_OPEN_CAMERA

fun StudentLifeListFragment.onCameraPermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Results for any other request code are ignored.
    when (requestCode) {
        // Granted opens the picker; denied with a rationale to show goes to onCameraDenied,
        // otherwise onCameraNeverAskAgain.
        REQUEST_OPEN_CAMERA -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            openGalleryPicker()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            onCameraDenied()
        } else {
            onCameraNeverAskAgain()
        }
    }
}

fun StudentLifeListFragment.openCameraWithPermissionCheck() {
    val activity: FragmentActivity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
        openGalleryPicker()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
        showCameraRationale(StudentLifeListFragmentOpenCameraPermissionRequest(this))
    } else {
        requestPermissions(PERMISSIONS, REQUEST_OPEN_CAMERA)
    }
}
