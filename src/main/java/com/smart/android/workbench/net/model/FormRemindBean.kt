/*
 * Serializable holder of a remind flag and its text; show() is true only when the flag equals 1,
 * so null or 0 hides the message.
 */
package com.smart.android.workbench.net.model

import java.io.Serializable

class FormRemindBean : Serializable {

    //禁用为0，启用为1（只有启用了该设置，才需要展示信息）
    private var attendanceRemind: Int? = null

    //提醒内容
    var remindContent: String? = null
        private set

    fun show(): Boolean {
        return attendanceRemind != null && attendanceRemind == 1
    }
}
