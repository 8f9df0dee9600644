/*
 * Serializable menu option with mutable isSelect and isDelete flags; the secondary constructors
 * set every field they do not take to null, zero, empty or false.
 */
package com.talverio.android.teachcenter.bean

import java.io.Serializable

class LifeMenuBean(
        val menuOptionId: Long? = null,
        var name: String = "",
        private var shellWeb: Int = 0,
        val image: String = "",
        var type: Int = 0,
        private var menuLunchIntroduction: String = "",
        private var menuSnackIntroduction: String = "",
        var isSelect: Boolean = false,
        var isDelete: Boolean = false
) : Serializable {
    constructor(name: String, image: String) : this(null, name, 0, image, 0, "", "", false, false)

    constructor(image: String) : this(null, "", 0, image, 0, "", "", false, false)

    /**
     * Only a shellWeb value of exactly 1 counts as true; any other value gives false.
     */
    fun isShellWeb(): Boolean {
        return shellWeb == 1
    }
}
