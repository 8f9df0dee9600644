/*
 * Gson target for the single ChipBindFamily that bindFamilyChip returns after a safety card is
 * added.
 */
package com.talverio.android.chip.net;

import com.talverio.android.chip.bean.ChipBindFamily;
import com.xz.android.net.ResponseData;

public class ChipBindFamilyResData extends ResponseData {

    private ChipBindFamily data;

    public ChipBindFamily getData() {
        return data;
    }
}
