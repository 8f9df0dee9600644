/*
 * Response wrapper that Gson fills for paged task lists: one nested data object carries both the
 * paging info and the job array, and both getters return null when data is absent.
 */
package com.talverio.android.task.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.task.bean.TaskJob;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * 分页任务数据
 */
public class ArrayJobResData extends ResponseData implements IArrayData<TaskJob> {
    /**
     * Mirrors the nested data object, with paging fields inherited from ArrayPageData and the job
     * list read from array.
     */
    private class ListData extends ArrayPageData {
        ArrayList<TaskJob> array;
    }

    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        if (data == null) return null;
        return data.getPageInfo();
    }

    @Override
    public ArrayList<TaskJob> getArrayData() {
        if (data == null) return null;
        return data.array;
    }
}
