/*
 * Paged list response for FinanceModel items: the private ListData holds the array plus page info
 * from ArrayPageData, and both IArrayData methods guard against a null data.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayFinanceModelResData extends ResponseData implements IArrayData {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<FinanceModel> getArrayData() {
        // The empty list stands in only when data is missing; an existing data's array is returned
        // as stored.
        return data == null ? new ArrayList<>() : data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<FinanceModel> array;
    }
}
