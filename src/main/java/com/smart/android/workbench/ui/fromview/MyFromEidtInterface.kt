/*
 * Callback base class whose open methods do nothing, so subclasses override only the events they
 * need.
 */
package com.smart.android.workbench.ui.fromview

import com.smart.android.leaguer.net.model.CellModel

open class MyFromEidtInterface {
    open fun onIndexSelected(position: Int) {}
    open fun onCellValueChanged(value: String?, cellKvModel: CellModel?) {}
    open fun onCellChanged(cellKvModel: CellModel?) {}
}
