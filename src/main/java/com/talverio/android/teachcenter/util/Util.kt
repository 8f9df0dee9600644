/*
 * Holds small helpers that convert dp to pixels and format a millisecond timestamp as a day, a
 * month or a Chinese weekday.
 */
package com.talverio.android.teachcenter.util

import android.content.Context
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun dpToPx(context: Context, dp: Float): Int {
    // The pixel value is truncated, so 3dp at density 1.5 gives 4.5 and returns 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    ).toInt()
}
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Float): Int = dpToPx(this, dp)

fun formatDay(time: Long): String {
    val sdf = SimpleDateFormat("dd")
    return sdf.format(Date(time))
}
fun formatMonth(time: Long): String {
    val sdf = SimpleDateFormat("MM月")
    return sdf.format(Date(time))
}

fun formatWeek(time: Long): String {
    // 中文星期数组（从星期日开始）
    val weekdays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    // 使用 Calendar 获取星期值
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = Date(time)
    // DAY_OF_WEEK runs from 1 for Sunday to 7, so Monday's 2 maps to index 1, "周一".
    val weekdayIndex: Int = calendar.get(Calendar.DAY_OF_WEEK) - 1

    return weekdays[weekdayIndex]
}
