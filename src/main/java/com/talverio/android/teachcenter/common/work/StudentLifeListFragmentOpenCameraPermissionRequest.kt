/*
 * Carries a pending camera permission request for a StudentLifeListFragment, so that a rationale
 * prompt can later go ahead with it or cancel it.
 */
package com.talverio.android.teachcenter.common.work

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class StudentLifeListFragmentOpenCameraPermissionRequest(
    target: StudentLifeListFragment
) : PermissionRequest {
    /**
     * Held weakly so the pending request does not keep the fragment alive; both methods do nothing
     * once the fragment is gone.
     */
    private val weakTarget: WeakReference<StudentLifeListFragment> =
        WeakReference<StudentLifeListFragment>(target)

    override fun proceed() {
        val target: StudentLifeListFragment? = weakTarget.get()
        if (target == null) return
        target.requestPermissions(
            getPermissions(),
            getRequestCode()
        )
    }

    override fun cancel() {
        val target: StudentLifeListFragment? = weakTarget.get()
        if (target == null) return
        target.onCameraNeverAskAgain()
    }
}
