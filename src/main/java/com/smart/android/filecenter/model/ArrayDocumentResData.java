/*
 * Gson target for a paged document-list response. The nested data object carries page info and the
 * DocumentModel list. Both getters return null when the response has no data object.
 */
package com.smart.android.filecenter.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayDocumentResData extends
        ResponseData implements IArrayData {
    /**
     * Filled by Gson from the response's "data" field and left null when that field is absent.
     * Both getters check it first.
     */
    private ListData data;

    private class ListData extends ArrayPageData {
        ArrayList<DocumentModel> array;
    }

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<DocumentModel> getArrayData() {
        // Like getPageInfo this guards against a missing "data" object and returns null then.
        return data == null ? null : data.array;
    }
}
