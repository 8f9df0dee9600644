/*
 * Callback contract for form cells: reports a changed CellKvModel or an item click at a position.
 */
package com.smart.android.workbench.ui.form.listener

import android.view.View
import com.smart.android.workbench.net.model.CellKvModel

interface HolderInface {
    fun onCellKvChanged(cellKvModel: CellKvModel?)
    fun onItemClick(view: View?, position: Int, cellKvModel: CellKvModel)
}
