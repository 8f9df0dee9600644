/*
 * Gson target for a reply whose data object holds page info and a goods-kind array; without a data
 * object getPageInfo gives null and getArrayData an empty list.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayGoodsKindResData extends ResponseData implements IArrayData<GoodsKindModel> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<GoodsKindModel> getArrayData() {
        return data != null ? data.array : new ArrayList<>();
    }

    private class ListData extends ArrayPageData {
        ArrayList<GoodsKindModel> array;
    }
}
