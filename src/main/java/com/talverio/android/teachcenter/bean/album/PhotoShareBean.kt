/*
 * Serializable share payload: url, title, message and indexPhoto, all nullable.
 */
package com.talverio.android.teachcenter.bean.album

import java.io.Serializable

data class PhotoShareBean(
        val shareUrl: String?,
        val title: String?,
        val message: String?,
        val indexPhoto: String?
) : Serializable {
}
