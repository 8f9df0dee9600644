/*
 * Gson target for a reply whose data object holds page info and an organization array; a missing
 * data object makes getPageInfo return null and getArrayData an empty list.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayOrganizeResData extends ResponseData implements IArrayData<Organize> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<Organize> getArrayData() {
        return data != null ? data.array : new ArrayList<>();
    }

    private class ListData extends ArrayPageData {
        ArrayList<Organize> array;
    }
}
