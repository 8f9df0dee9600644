/*
 * Builds the wheel picker options for a student's drink count and turns a picked option code back
 * into a count and a status. Titles and codes are parallel lists matched by index: code "-1" means
 * not recorded, "0" means no drinking, and "1" to "8" give a cup count.
 */
package com.talverio.android.teachcenter.ui.manage.drink

import android.content.Context

import com.smart.android.dialog.wheel.IPickerModel
import com.smart.android.dialog.wheel.WheelPicker

import java.util.regex.Pattern

private val drinkTitles = arrayListOf(
    "不录入饮水情况",
    "未饮水", "1杯次", "2杯次",
    "3杯次", "4杯次", "5杯次",
    "6杯次", "7杯次", "8杯次")

/**
 * Must keep the same length and order as drinkTitles, since getAllPickItems pairs them by index.
 */
private val drinkCodes = arrayListOf("-1", "0", "1", "2", "3", "4", "5", "6", "7", "8")

private fun getPickItems(currentStatus: Int?): ArrayList<PickBean> {
    return if (currentStatus == 103) getPickItems103() else getAllPickItems()
}

// Status 103 (not recorded) drops the "not recorded" option
private fun getPickItems103(): ArrayList<PickBean> {
    val beans = getAllPickItems()
    beans.removeAt(0)
    return beans
}

private fun getAllPickItems(): ArrayList<PickBean> {
    val beans = arrayListOf<PickBean>()
    drinkTitles.forEachIndexed { index, title ->
        beans.add(PickBean(title, drinkCodes[index]))
    }
    return beans
}

/**
 * Removes every non-digit character, so "3杯" gives "3". Null or empty input gives null, and text
 * with no digits gives an empty string.
 */
fun String?.trimNum(): String? {
    if (this.isNullOrEmpty()) return null
    return Pattern.compile("[^0-9]").matcher(this).replaceAll("").trim()
}

fun toNum(code: String): Int? {
    return if (code == "-1") null else code.toInt()
}

// 103: not recorded, 100: no drinking, 102: claim reached, 101: below claim
fun toStatus(code: String, drinkClaim: Int): Int? {
    return when (code) {
        "-1" -> {
            103
        }
        "0" -> {
            100
        }
        else -> {
            // Any other code is parsed as a cup count and compared with the claim. With claim 4,
            // "4" gives 102 and "3" gives 101; a non-numeric code throws from toInt.
            if (code.toInt() >= drinkClaim) 102 else 101
        }
    }
}

fun Context.showPickDrinkDialog(
    currentStatus: Int?,
    currentNum:Int,
    call: (item: IPickerModel) -> Unit
) {
    val pickItems = getPickItems(currentStatus)
    // A count of 3 gives index 4, the "3杯次" row of the full list. With no count, status 100 picks
    // the no-drinking row and anything else picks the first row.
    val index = if (currentNum > 0) currentNum + 1 else if (currentStatus == null) 0 else if (currentStatus == 100)1 else 0
    // An index past the end of the list, such as the one from a count of 9, falls back to the
    // first option.
    val currentPickItem = if (index in 0 until pickItems.size) pickItems[index] else pickItems[0]

    WheelPicker(this).apply {
        setModels(pickItems as List<IPickerModel>)
        setPickedModel(currentPickItem)
        setOnOptionPickedListener(object : WheelPicker.OnOptionPickedListener {
            override fun onOptionPicked(pick: IPickerModel) {
                call(pick)
            }
        })
        show()
    }
}
