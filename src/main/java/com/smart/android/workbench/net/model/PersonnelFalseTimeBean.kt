/*
 * Holds annual-leave data; annualHourUI uses integer division by 100, so annualHours 250 shows as
 * 2.
 */
package com.smart.android.workbench.net.model

import java.io.Serializable

class PersonnelFalseTimeBean:Serializable {

    //年假剩余时间
    private var annualHours:Int = 0

    //年假开关，为1时展示
    private var annualOpen:Int = 0

    val annualHourUI:Int get() = annualHours/100

    fun open() = annualOpen == 1
}
