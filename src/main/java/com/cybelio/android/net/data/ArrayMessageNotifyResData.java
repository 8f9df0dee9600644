/*
 * Gson target for a paged notification-list reply: the data object holds the array plus the page
 * fields, and both IArrayData getters read it with fallbacks when it is null.
 */
package com.cybelio.android.net.data;

import com.cybelio.android.model.MessageNotifyModel;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ArrayMessageNotifyResData  extends ResponseData implements IArrayData<MessageNotifyModel> {

    private ListData data;

    @Override
    public List<MessageNotifyModel> getArrayData() {
        if (data != null) {
            return data.array;
        }
        return new ArrayList<>();
    }

    @Override
    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    /**
     * Filled by Gson reflection; the array field is matched by its name in the JSON.
     */
    private class ListData extends ArrayPageData {
        ArrayList<MessageNotifyModel> array;
    }
}
