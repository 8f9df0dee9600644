/*
 * Serializable grouping of a menu's lunch and snack introductions with their LifeMenuBean option
 * lists, all nullable.
 */
package com.talverio.android.teachcenter.bean

import java.io.Serializable

class LifeMenuDetailBean(
        private var menuId: Long = 0,
        var lunchIntroduction: String? = null,
        var snackIntroduction: String? = null,
        var lunchOptions: ArrayList<LifeMenuBean>? = null,
        var snackOptions: ArrayList<LifeMenuBean>? = null
) : Serializable
