/*
 * Reports whether a possibly null user holds one specific access code. A null or empty code list
 * counts as no access.
 */
package com.smart.android.filecenter

import com.talverio.android.user.bean.User

fun hasAccessCode(user: User?):Boolean{
     return containsAccessCode(user?.accessCodes)
}

private fun containsAccessCode(accessCodes: List<String>?):Boolean {
    if (accessCodes == null || accessCodes.isEmpty()) {
        return false
    }
    accessCodes.forEach {
        if ("105108101" == it) {
            return true
        }
    }
    return false
}
