/*
 * Gson target whose data field holds one Practical, which getPracticalInfo reads back through
 * getData.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Practical;
import com.xz.android.net.ResponseData;

/**
 * 实操练习 响应数据
 */

public class PracticalResData extends ResponseData {

    private Practical data;

    public Practical getData() {
        return data;
    }
}
