/*
 * Holds one process-wide selected SelectItem and exposes its room and org ids, returning 0 for
 * both while nothing is selected. selectItem stores a new item and notifies Observable observers
 * with it. The id, classId and getSelectedId getters, along with those in IdSource and Companion,
 * all return the room id.
 */
package com.talverio.android.teachcenter.ui.manage

import com.talverio.android.teachcenter.bean.SelectItem
import com.talverio.android.teachcenter.bean.old.FilterBean
import java.util.Observable

object SelectIdPicker : Observable() {
    @JvmField
    val instance: SelectIdPicker = this

    @JvmStatic
    var selectedItem: SelectItem? = null

    var filterList: List<FilterBean>? = null

    @JvmStatic
    val selectedRoomId: Long
        get() {
            // With selectedItem null, the elvis branch returns 0, so callers get 0 instead of a
            // null or an exception before any selection is made.
            selectedItem?.let {
                return it.roomId
            } ?: return 0
        }

    val selectedOrgId: Long
        get() {
            selectedItem?.let {
                return it.orgId
            } ?: return 0
        }

    /** The screens also call the selected class id id, classId and selectedId. */
    val id: Long
        get() = selectedRoomId

    val classId: Long
        get() = selectedRoomId

    fun getSelectedId(): Long = selectedRoomId

    object IdSource {
        @JvmStatic
        fun getSelectedId(): Long = selectedRoomId

        @JvmStatic
        fun getSelectedIds(): Long = selectedRoomId
    }

    object Companion {
        @JvmStatic
        fun getId(): Long = selectedRoomId
    }

    /**
     * Only this method notifies observers; assigning selectedItem directly changes the ids
     * silently.
     */
    fun selectItem(item: SelectItem) {
        this.selectedItem = item
        // setChanged must come before notifyObservers, because Observable skips notification
        // unless the changed flag is set and then clears the flag.
        setChanged()
        notifyObservers(item)
    }
}
