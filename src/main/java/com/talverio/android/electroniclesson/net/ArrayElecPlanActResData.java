/*
 * Gson maps a paged plan-activity response onto this class: its data object carries page info and
 * the activity array. The two IArrayData methods hand those back to the parser in
 * ElecRemote.loadPlanActivities.
 */
package com.talverio.android.electroniclesson.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayElecPlanActResData extends ResponseData implements IArrayData<ElecPlanActBean> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // Returns null when the payload had no data object, so callers must accept a null
        // PageInfo.
        if (data == null) return null;
        return data.getPageInfo();
    }

    @Override
    public ArrayList<ElecPlanActBean> getArrayData() {
        return data.array;
    }

    /**
     * Gson fills array by field name, so the JSON key inside data must match it.
     */
    private class ListData extends ArrayPageData {
        ArrayList<ElecPlanActBean> array;
    }
}
