/*
 * Adds an onEdit callback for a CellModel to IDelListener's onDelete.
 */
package com.smart.android.workbench.ui.intrc;

import com.smart.android.leaguer.net.model.CellModel;

public interface IInputEditView extends IDelListener {
    void onEdit(CellModel model);
}
