/*
 * Gson target for the per-class student chip listing; listClassStudentChips parses the response
 * into it and passes the array on to its callback.
 */
package com.talverio.android.chip.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.chip.bean.SchoolClassStudent;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySchoolClassStudentResData extends ResponseData implements IArrayData<SchoolClassStudent> {

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<SchoolClassStudent> getArrayData() {
        return data != null ? data.array : new ArrayList<SchoolClassStudent>();
    }

    /**
     * Inherits the page fields from ArrayPageData and adds the array field, which Gson fills from
     * the JSON key array.
     */
    private class ListData extends ArrayPageData {
        ArrayList<SchoolClassStudent> array;
    }
}
