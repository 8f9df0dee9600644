/*
 * Pairs a picker title with its drink code, so the wheel picker shows the title and hands back the
 * code.
 */
package com.talverio.android.teachcenter.ui.manage.drink

import com.smart.android.dialog.wheel.IPickerModel

import java.io.Serializable

class PickBean(private val title: String, private val num: String) : IPickerModel, Serializable {

    override fun getName(): String {
        return title
    }

    override fun getCode(): String {
        return num
    }
}
