/*
 * Gson target for the single UHFChip that getChipInfo returns; its data is null when the response
 * has none.
 */
package com.talverio.android.chip.net;

import com.talverio.android.chip.bean.UHFChip;
import com.xz.android.net.ResponseData;

public class UHFChipResData  extends ResponseData {

    private UHFChip data;

    public UHFChip getData() {
        return data;
    }
}
