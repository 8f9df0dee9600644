/*
 * Serializable selection pairing orgId and orgName with roomId and roomName.
 */
package com.talverio.android.teachcenter.bean

import java.io.Serializable

class SelectItem(
        val orgId: Long,
        val orgName: String?,
        val roomId: Long,
        val roomName: String?
) : Serializable
