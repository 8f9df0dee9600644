/*
 * Carries one student's entry or exit record. The doorType code is turned into a colour resource
 * and a Chinese label for display. Both getters use only doorType, and the numbering skips 103.
 */
package com.talverio.android.teachcenter.bean.dto

import com.talverio.android.teachcenter.R
import java.io.Serializable

/**
 * @Description: 学生出入记录 dto
 */
data class InOutStudentDTO(
    private val doorId: Long,//校门主键id
    private val code: String?,//学生卡号
    private val uhf: String?,//高频卡号
    private val status: Int,//状态
    private val classRoomId: Long,//教室主键id
    private val classRoomName: String?,//教室名称
    private val time: Long,//考勤时间
    private val organizeRootName: String?,//部门名称
    private val organizeName: String?,//班级名称
    private val videoUrl: String?,//视频连接
    private val imageUrls: List<String>?,//照片连接
    private val day: Long,//时间（日）
    val studentId: Long,//学生主键
    val name: String?,//学生姓名
    val sex: Int,//学生性别
    val inOrOutTime:Long,//学生出入园时间
    private val doorType: Int,        //出入园状态
) : Serializable {

    /**
     * Entry codes 101, 104 and 106 map to colour k, and exit codes 102, 105 and 107 map to l. Code
     * 103 and any other value fall to h.
     */
    val colorByDoorType: Int
        get() {
            return when (doorType) {
                101, 104, 106 -> //入园
                    R.color.k
                102, 105, 107 -> //出园
                    R.color.l
                else -> R.color.h
            }
        }

    /**
     * Unlisted codes, including 103, give the "no entry or exit record" label, so every record
     * still shows some text.
     */
    val doorTypeUI: String
        get() {
            return when (doorType) {
                101 -> "入园"
                102 -> "出园"
                104 -> "晨检机入园"
                105 -> "晨检机出园"
                106 -> "通道门入园"
                107 -> "通道门出园"
                else  -> "暂无出入园记录"
            }
        }
}
