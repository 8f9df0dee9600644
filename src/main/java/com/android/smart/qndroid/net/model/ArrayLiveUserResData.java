/*
 * Gson target for the room person-list response, where the payload is a nested object holding
 * paging fields and an array of participants. It implements IArrayData, so callers read the list
 * and page info through that interface.
 */
package com.android.smart.qndroid.net.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayLiveUserResData extends ResponseData implements IArrayData<LiveUserModel> {

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        if (data == null) {
            return null;
        } else {
            return data.getPageInfo();
        }
    }

    @Override
    public ArrayList<LiveUserModel> getArrayData() {
        // Like getPageInfo, this returns null when data is absent.
        return data == null ? null : data.array;
    }

    /**
     * The field is named array, so Gson fills it from the array key; size reports 0 instead of
     * failing when that key is missing.
     */
    private class ListData extends ArrayPageData {
        ArrayList<LiveUserModel> array;

        @Override
        public int size() {
            return array == null ? 0 : array.size();
        }
    }
}
