/*
 * Serializable value holder pairing an optional name, value, image and resource id.
 */
package com.talverio.android.teachcenter.bean

import java.io.Serializable

data class CommonBean(
        val name: String? = "",
        val value: String? = "",
        val image: String? = "",
        val resId: Int? = null
) : Serializable
