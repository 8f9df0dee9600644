package com.talverio.android.teachcenter.bean.dto

import com.talverio.android.teachcenter.bean.RecordBean
import java.io.Serializable

/**
 * A plan node that can hold child nodes of its own type, forming a tree; attach and children may
 * be null.
 */
data class MonthOrWeekPlanBean(
        val monthOrWeekPlanId:Long,
        val name:String?,
        private val type:Int,
        val attach: RecordBean.FuJianBean?,
        val children:ArrayList<MonthOrWeekPlanBean>?
):Serializable
