/*
 * Adds runtime CAMERA permission handling on top of BaseTakePhotoActivity. requestCameraPermission
 * hands off to the dispatcher, and a grant, whether already held or newly given, sets
 * cameraPermitted through grantCameraPermission so the picking methods may proceed. A denial
 * leaves the flag false; never-ask-again only shows a toast.
 */
package com.smart.android.leaguer.ui;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseTakePhotoPermissonActivity extends BaseTakePhotoActivity {

    protected void requestCameraPermission() {
        BaseTakePhotoPermissonActivityPermissionsDispatcher.requestCamera(this);

    }
    void onCameraPermissionDenied() {

    }

    void onCameraNeverAskAgain() {
        showToast("未允许摄像头权限");
    }

    void onCameraPermissionGranted() {
        grantCameraPermission();
    }

    /**
     * Overrides may add behaviour but must still set cameraPermitted, or every picking call stays
     * blocked.
     */
    protected void grantCameraPermission() {
        cameraPermitted = true;
    }

    /**
     * The rationale step shows nothing and requests the permission again at once.
     */
    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super first, then the camera dispatch, so BaseActivity handles the result too.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseTakePhotoPermissonActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
