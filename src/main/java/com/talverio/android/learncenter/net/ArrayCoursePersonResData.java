/*
 * Exposes a paged list of CoursePerson entries through IArrayData by reading the nested ListData
 * payload. Paging info comes from ArrayPageData.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCoursePersonResData extends ResponseData implements IArrayData<CoursePerson> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // With no payload there is no paging info, so callers receive null.
        if(null == data){
            return null;
        }
        return data.getPageInfo();
    }


    @Override
    public ArrayList<CoursePerson> getArrayData() {
        // Only a missing payload is turned into a new empty list. A payload whose array is missing
        // passes null through.
        if(null == data){
            return new ArrayList<>();
        }
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<CoursePerson> array;

        /**
         * Counts a missing array as zero entries.
         */
        @Override
        public int size() {
            return array == null ? 0 : array.size();
        }
    }
}
