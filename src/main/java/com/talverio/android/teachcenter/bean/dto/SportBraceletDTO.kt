package com.talverio.android.teachcenter.bean.dto

import java.io.Serializable

/**
 * Bracelet readings for one student. Every field has a default, so it can be built with no
 * arguments, and studentId then becomes 0.
 */
data class SportBraceletDTO(
    val pair: Int? = null,//是否配对
    val stepNumber: Int? = null,//步数
    val calorie: Int? = null,//卡路里
    val heartRate: Int? = null,//心跳频率
    val studentId: Long = 0,
    val studentName: String? = null,
    val studentSex: Int? = null
) : Serializable
