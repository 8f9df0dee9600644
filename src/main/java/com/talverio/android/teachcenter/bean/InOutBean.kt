package com.talverio.android.teachcenter.bean

import java.io.Serializable

/**
 * 说明：   打卡实体类
 */
data class InOutBean(

        /**
         * 学生ID
         */
        val studentId: Long,

        /**
         * 打卡状态
         */
        val status: Int,

        /**
         * 打卡日期
         */
        val day: Long,

        /**
         * 打卡时间
         */
        val time: Long,

        /**
         * 打卡图片地址列表
         */
        val imageUrls: MutableList<String>

) : Serializable
