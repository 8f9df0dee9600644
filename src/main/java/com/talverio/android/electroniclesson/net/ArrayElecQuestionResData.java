/*
 * Gson maps a paged question-list response onto this class, with page info and the question array
 * nested under data. The parser in ElecRemote.loadElecQuestions reads both back.
 */
package com.talverio.android.electroniclesson.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayElecQuestionResData extends ResponseData implements IArrayData<ElecQuestionBean> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // A missing data object yields null here, and the caller's PageInfo then receives that
        // null.
        if (data == null) return null;
        return data.getPageInfo();
    }

    @Override
    public ArrayList<ElecQuestionBean> getArrayData() {
        return data.array;
    }

    /**
     * Page fields come from ArrayPageData. The question list is filled by matching the JSON key to
     * the field name array.
     */
    private class ListData extends ArrayPageData {
        ArrayList<ElecQuestionBean> array;
    }
}
