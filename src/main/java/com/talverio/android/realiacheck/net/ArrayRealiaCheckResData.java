/*
 * Gson target for the paged list response. The JSON data object is read into ListData, and its
 * page info and rows are exposed through IArrayData for RCRemote.loadSpotCheckList.
 */
package com.talverio.android.realiacheck.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayRealiaCheckResData extends ResponseData implements IArrayData<RealiaCheck> {
    private ListData data;

    private class ListData extends ArrayPageData {
        ArrayList<RealiaCheck> array;
    }

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<RealiaCheck> getArrayData() {
        return data.array;
    }
}
