/*
 * Serializable wrapper for a FilterModel list that only this class can set.
 */
package com.smart.android.workbench.net.model

import java.io.Serializable

class StypeListBean: Serializable {
    var stypeList: List<FilterModel>? = null
        private set

}
