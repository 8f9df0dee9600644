/*
 * Base activity for screens that place phone calls. Every runtime permission result is passed to
 * its dispatcher, which calls one of the three package-private hooks; only the granted hook does
 * anything here, invoking callPhone, which subclasses can override to make the call.
 */
package com.smart.android.leaguer.ui;

import androidx.annotation.NonNull;

import com.smart.android.ui.BaseActivity;

public abstract class BaseCallPhonePermissonActivty extends BaseActivity {

    protected void callPhone() {

    }

    void onPermissionDenied() {
    }

    void onNeverAskAgain() {

    }

    void onCallPhonePermissionGranted() {
        callPhone();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Calls super first so BaseActivity's own handling runs before the call-phone dispatch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseCallPhonePermissonActivtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
