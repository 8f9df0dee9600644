/*
 * Gson maps the category-list response onto this class, with categories nested under data.
 * ElecRemote.loadIssueCategories reads only the array, not the page info.
 */
package com.talverio.android.electroniclesson.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayIssueCategoryResData extends ResponseData implements IArrayData<IssueCategoryBean> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // Returns null when no data object came back. Otherwise the page info parsed into ListData
        // is returned.
        if (data == null) return null;
        return data.getPageInfo();
    }

    @Override
    public ArrayList<IssueCategoryBean> getArrayData() {
        return data.array;
    }

    /**
     * Gson fills array by matching the JSON key to this field name. The page fields come from
     * ArrayPageData.
     */
    private class ListData extends ArrayPageData {
        ArrayList<IssueCategoryBean> array;
    }
}
