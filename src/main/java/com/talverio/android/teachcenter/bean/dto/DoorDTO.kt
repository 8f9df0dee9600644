/*
 * Holds one gate time record and maps its status code to both a colour resource and a Chinese
 * display label.
 */
package com.talverio.android.teachcenter.bean.dto

import com.talverio.android.teachcenter.R
import java.io.Serializable

/**
 * 校门时间
 */
data class DoorDTO(
    private val status:Int,
    val time:Long,
    val imageUrls: List<String>?
):Serializable{
    /**
     * Leaving codes 101, 103 and 105 get colour l, entering codes 100, 102 and 104 get k, and any
     * other code gets h.
     */
    val colorByStatus:Int
        get() = when (status) {
            101, 103, 105  -> R.color.l
            100, 102, 104 -> R.color.k
            else -> R.color.h
        }

    val statusUI: String
        get() {
            return when (status) {
                100 -> "入园"
                101 -> "出园"
                102 -> "晨检机入园"
                103 -> "晨检机出园"
                104 -> "通道门入园"
                105 -> "通道门出园"
                else -> ""
            }
        }
}
