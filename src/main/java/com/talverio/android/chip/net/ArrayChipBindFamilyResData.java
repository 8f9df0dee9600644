/*
 * Gson target for a paged list of ChipBindFamily records, where the response's data object carries
 * both the page info and the array.
 */
package com.talverio.android.chip.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.chip.bean.ChipBindFamily;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayChipBindFamilyResData extends ResponseData implements IArrayData<ChipBindFamily> {

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<ChipBindFamily> getArrayData() {
        // A missing data object yields a new empty list instead of null, but an absent array
        // inside a present data object still comes back as null.
        return data != null ? data.array : new ArrayList<ChipBindFamily>();
    }

    private class ListData extends ArrayPageData {
        ArrayList<ChipBindFamily> array;
    }
}
