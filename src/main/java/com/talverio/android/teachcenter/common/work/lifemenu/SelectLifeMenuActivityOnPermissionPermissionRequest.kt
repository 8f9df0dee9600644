/*
 * Wraps a pending camera-permission request for SelectLifeMenuActivity behind a weak reference, so
 * holding it does not keep the activity alive. proceed and cancel silently do nothing once the
 * activity is gone.
 */
package com.talverio.android.teachcenter.common.work.lifemenu

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class SelectLifeMenuActivityOnPermissionPermissionRequest internal constructor(target: SelectLifeMenuActivity) :
    PermissionRequest {
    private val weakTarget: WeakReference<SelectLifeMenuActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_ON_PERMISSION,
            REQUEST_ON_PERMISSION
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }
}
