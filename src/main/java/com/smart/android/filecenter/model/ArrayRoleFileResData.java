/*
 * Gson target for a paged role-file response, with page info and RoleFileModel items nested under
 * data. It differs from the document variant in one way: getArrayData returns an empty list, not
 * null, when data is absent.
 */
package com.smart.android.filecenter.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayRoleFileResData extends
        ResponseData implements IArrayData {
    private ListData data;

    private class ListData extends ArrayPageData {
        ArrayList<RoleFileModel> array;
    }

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<RoleFileModel> getArrayData() {
        // Returns an empty list when the response carries no "data" object.
        return data == null ? new ArrayList<RoleFileModel>() : data.array;
    }
}
