/*
 * Gson target for a student's list of UHF chips, used by listStudentChips, with the page info and
 * the array both taken from the nested data object.
 */
package com.talverio.android.chip.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.chip.bean.UHFChip;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayUHFChipResData extends ResponseData implements IArrayData<UHFChip> {

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<UHFChip> getArrayData() {
        // With no data object the caller gets an empty list rather than null.
        return data != null ? data.array : new ArrayList<UHFChip>();
    }

    private class ListData extends ArrayPageData {
        ArrayList<UHFChip> array;
    }
}
