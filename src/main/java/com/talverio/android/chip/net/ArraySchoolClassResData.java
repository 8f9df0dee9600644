/*
 * Gson target for a paged list of SchoolClass records, which listSchoolClasses in ChipRemote
 * parses the classroom list response into before handing on getArrayData.
 */
package com.talverio.android.chip.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.chip.bean.SchoolClass;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySchoolClassResData extends ResponseData implements IArrayData<SchoolClass> {

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // Page info is null when the response had no data object.
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<SchoolClass> getArrayData() {
        return data != null ? data.array : new ArrayList<SchoolClass>();
    }

    private class ListData extends ArrayPageData {
        ArrayList<SchoolClass> array;
    }
}
