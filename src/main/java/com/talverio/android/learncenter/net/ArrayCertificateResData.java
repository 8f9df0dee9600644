/*
 * Adapts a paged Certificate list response to IArrayData, delegating to the nested ListData
 * payload. Both accessors guard against a missing payload.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.Certificate;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCertificateResData extends ResponseData implements IArrayData<Certificate> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // Returns null rather than an empty PageInfo when the response carried no payload.
        if(null == data){
            return null;
        }
        return data.getPageInfo();
    }


    @Override
    public ArrayList<Certificate> getArrayData() {
        // An absent payload yields a fresh empty list, but a payload without an array still
        // returns null here.
        if(null == data){
            return new ArrayList<>();
        }
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<Certificate> array;

        /**
         * Reports 0 when the array is absent, even though getArrayData would return null in that
         * case.
         */
        @Override
        public int size() {
            return array == null ? 0 : array.size();
        }
    }
}
