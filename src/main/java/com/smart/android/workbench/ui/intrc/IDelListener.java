/*
 * Single callback handing over the CellModel to be deleted.
 */
package com.smart.android.workbench.ui.intrc;

import com.smart.android.leaguer.net.model.CellModel;

public interface IDelListener {
    void onDelete(CellModel model);
}
