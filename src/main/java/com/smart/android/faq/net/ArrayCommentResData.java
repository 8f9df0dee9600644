/*
 * Gson target for the comment list response: the data object holds paging fields and an array of
 * comments, both exposed through IArrayData.
 */
package com.smart.android.faq.net;

import com.smart.android.faq.bean.CommnetBean;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCommentResData extends ResponseData implements IArrayData<CommnetBean> {

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // Null when the response carried no data object.
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<CommnetBean> getArrayData() {
        return data.array;
    }

    private class ListData extends ArrayPageData{
        ArrayList<CommnetBean> array;
    }
}
