/*
 * Maps the paged notice list response and exposes its page info and notice array through
 * IArrayData. Both getters fall back when the response carries no data object.
 */
package com.talverio.android.notice.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.notice.bean.NoticeeModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * 公告分页响应数据
 */
public class ArrayNoticeResData extends ResponseData implements IArrayData {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<NoticeeModel> getArrayData() {
        // A missing data object yields a new empty list rather than null.
        if (data == null) {
            return new ArrayList<>();
        }
        return data.array;
    }


    private class ListData extends ArrayPageData {
        ArrayList<NoticeeModel> array;
    }


}
