/*
 * Maps a status code to the group of ApprovalStatusType values it covers: 102 gives two values,
 * 100 gives three, 101 gives two, and any other code gives null.
 */
package com.smart.android.workbench.ui.helper

import com.smart.android.leaguer.customertype.ApprovalStatusType

/**
 * Each call builds a new array, so callers may change it freely.
 */
fun getStatusValues(status: Int): Array<Int>? {
    return when (status) {
        102 -> arrayOf(
            ApprovalStatusType.UNCOMMIT.value,//未提交
            ApprovalStatusType.REVOKE.value //已撤销
        )
        100 -> arrayOf(
            ApprovalStatusType.APPROVING.value, //审批中
            ApprovalStatusType.REJECT.value, //被驳回
            ApprovalStatusType.RECEIPTING.value //待收件
        )
        101 -> arrayOf(
            ApprovalStatusType.PASS.value, //通过
            ApprovalStatusType.RECEIPTED.value //已收件
        )
        else -> null
    }
}
