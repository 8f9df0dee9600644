/*
 * Process-wide singleton holding form-editing selection state (position, id, cached date list),
 * which notifies java.util.Observable observers when the selection changes. Call reset to clear
 * the state between forms.
 */
package com.smart.android.workbench.ui.form

import com.smart.android.utils.DateTime
import com.smart.android.utils.model.MyDateModel
import com.smart.android.workbench.net.model.CellKvModel
import java.util.Calendar
import java.util.Observable

object FormEditManager : Observable() {
    private var selectedPosition: Int = 0
    private var selectedId: Long? = 0
    private var dateList: ArrayList<MyDateModel>? = null

    fun reset() {
        selectedPosition = 0
        selectedId = 0
        dateList = null
    }

    fun getSelectedPosition() = selectedPosition

    fun getSelectedId() = selectedId

    fun getDateList(): ArrayList<MyDateModel>? {
        // Builds 365 dates from now on the first call and caches them until reset; a null or empty
        // list is rebuilt.
        if (dateList.isNullOrEmpty()) {
            val cal = Calendar.getInstance()
            dateList = DateTime.getDateList(cal, 365)
        }
        return dateList
    }

    fun notifyChanged() {
        // setChanged must come first, or notifyObservers sends nothing.
        setChanged()
        notifyObservers()
    }

    fun updateSelection(position: Int?, model: CellKvModel?) {
        // A null model skips both the update and the notification.
        model?.let {
            setSelectedPosition(position, model)
            notifyChanged()
        }
    }

    fun setSelectedId(selectedId: Long?) {
        this.selectedId = selectedId
    }

    fun setSelectedPosition(position: Int?, model: CellKvModel?) {
        // A null position falls back to 0, the same value reset uses.
        selectedPosition = position ?: 0
    }
}
