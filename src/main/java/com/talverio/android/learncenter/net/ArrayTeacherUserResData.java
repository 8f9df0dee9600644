/*
 * Exposes a paged list of User entries through IArrayData, with the page info and items read from
 * the nested ListData payload.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayTeacherUserResData extends ResponseData implements IArrayData<User> {
    private ListData data;

    @Override
    public PageInfo getPageInfo() {
        // Returns null when the payload is missing.
        if(null == data){
            return null;
        }
        return data.getPageInfo();
    }


    @Override
    public ArrayList<User> getArrayData() {
        // A missing payload yields a new empty list. A present payload returns its array, which
        // can be null.
        if(null == data){
            return new ArrayList<>();
        }
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<User> array;

        /**
         * Treats an absent array as size 0.
         */
        @Override
        public int size() {
            return array == null ? 0 : array.size();
        }
    }
}
