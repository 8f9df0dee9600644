package com.talverio.android.teachcenter.bean.dto

import java.io.Serializable

/**
 * A teaching plan with a start and end time and an optional list of month or week plan trees.
 */
data class PlanListDTO(
        val teachingPlanNewId:Long,
        val name:String?,
        val starTime:Long,
        val endTime:Long,
        val description:String?,
        val image:String?,
        val monthOrWeekPlans:ArrayList<MonthOrWeekPlanBean>?
):Serializable {

}
