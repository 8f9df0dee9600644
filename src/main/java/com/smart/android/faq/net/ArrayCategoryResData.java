/*
 * Gson target for the category list response: the data object holds paging fields and an array of
 * categories, both exposed through IArrayData.
 */
package com.smart.android.faq.net;

import com.smart.android.faq.bean.CategoryBean;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCategoryResData extends ResponseData implements IArrayData<CategoryBean> {

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // Null when the response carried no data object.
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<CategoryBean> getArrayData() {
        return data.array;
    }

    private class ListData extends ArrayPageData{
        ArrayList<CategoryBean> array;
    }
}
