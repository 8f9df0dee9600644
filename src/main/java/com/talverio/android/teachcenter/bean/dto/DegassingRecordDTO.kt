package com.talverio.android.teachcenter.bean.dto

import java.io.Serializable

/**
 * @Description: 消杀 dto
 */
data class DegassingRecordDTO(
    private val disinfectionRecordId: Long,//系统主键
    val day: Long,//时间
    val mark: String?,//描述
    private val images: String?,//打卡照片
    val imageList: List<String>?,//打卡照片
    val organizeId: Long,//教室主键
    private val organizeIds: List<String>?,
    private val organizeName: String?,//教室名称
    private val personId: Long,//人员主键
    private val personName: String?,//人员姓名
    private val disinfetcion: Int,
    private val week: Int,//周
    val createTime: Long,//消杀时间
    var isExpand: Boolean//界面是否展开
) : Serializable
