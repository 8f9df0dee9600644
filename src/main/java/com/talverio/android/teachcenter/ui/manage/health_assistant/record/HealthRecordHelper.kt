/*
 * Supplies fixed color sets and maps numeric codes to display labels for the health record
 * screens. The color getters return the same shared instances on every call. `getPalette` returns
 * an `IntArray`, so a caller that writes into it changes it for all other callers. The two label
 * functions reuse the same code numbers with different meanings. Callers must pick the function by
 * context, as `HealthRecordListActivity` does with `intData` and `id`.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.record

import android.graphics.Color

fun getYellowBlueAltColors(): List<Int> {
    return yellowBlueAltColors
}

fun getOrangeRedGreenColors(): List<Int> {
    return orangeRedGreenColors
}

fun getGreenPinkAltColors(): List<Int> {
    return greenPinkAltColors
}

fun getGreenPinkColors(): List<Int> {
    return greenPinkColors
}

fun getCyanOrangeColors(): List<Int> {
    return cyanOrangeColors
}

fun getYellowBlueColors(): List<Int> {
    return yellowBlueColors
}

fun getRedBlueColors(): List<Int> {
    return redBlueColors
}

fun getOrangeGreenColors(): List<Int> {
    return orangeGreenColors
}

/**
 * The array is returned directly, not copied.
 */
fun getPalette(): IntArray {
    return palette
}

/**
 * Only codes 100 through 111 have a label. Any other code, such as 112 or 0, yields an empty
 * string.
 */
fun getClockInStatusText(status: Int): String {
    return when (status) {
        100 -> "应打卡"
        101 -> "未打卡"
        102 -> "已打卡"

        103 -> "健康异常"
        104 -> "目前健康状况发烧咳嗽等"
        105 -> "目前健康状况其他"
        106 -> "目前健康状况健康"

        107 -> "打卡明细"
        108 -> "是否回国或隔离_是"
        109 -> "是否回国或隔离_否"
        110 -> "是否接触患者_是"
        111 -> "是否接触患者_否"
        else -> ""
    }
}

/**
 * Codes 100 through 113 have labels, and everything else yields an empty string. A code such as
 * 104 means something different here than in `getClockInStatusText`.
 */
fun getHealthItemText(item: Int): String {
    return when (item) {
        100 -> "应检查"
        101 -> "未检查"
        102 -> "已检查"

        103 -> "健康异常"
        104 -> "体温—异常"
        105 -> "体温—正常"
        106 -> "精神—异常"
        107 -> "精神—正常"
        108 -> "皮肤—异常"
        109 -> "皮肤—正常"
        110 -> "口腔—异常"
        111 -> "口腔—正常"
        112 -> "其他—异常"
        113 -> "其他—正常"
        else -> ""
    }
}

/**
 * These are parsed once when the file's values are first used.
 */
private val palette = intArrayOf(
    Color.parseColor("#FA7272"),
    Color.parseColor("#F7B500"),
    Color.parseColor("#8DD341"),
    Color.parseColor("#333333")
)

private val orangeGreenColors = listOf(
    Color.parseColor("#FF9A00"),
    Color.parseColor("#98D556")
)

private val redBlueColors = listOf(
    Color.parseColor("#FA7272"),
    Color.parseColor("#7BBEF1")
)

private val yellowBlueColors = listOf(
    Color.parseColor("#FFDA44"),
    Color.parseColor("#9AB0EE")
)

private val greenPinkColors = listOf(
    Color.parseColor("#A0E94A"),
    Color.parseColor("#FF9AA3")
)

private val cyanOrangeColors = listOf(
    Color.parseColor("#7CDAFF"),
    Color.parseColor("#FF802C")
)

private val orangeRedGreenColors = listOf(
    Color.parseColor("#FF9A00"),
    Color.parseColor("#FA6400"),
    Color.parseColor("#98D556")
)

private val yellowBlueAltColors = listOf(
    Color.parseColor("#FFDA44"),
    Color.parseColor("#9AB0EE")
)

private val greenPinkAltColors = listOf(
    Color.parseColor("#A0E94A"),
    Color.parseColor("#FF9AA3")
)
