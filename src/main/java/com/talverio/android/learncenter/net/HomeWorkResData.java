/*
 * Carries a single HomeWork as the response payload, which getData returns as stored and which may
 * be null.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.HomeWork;
import com.xz.android.net.ResponseData;

public class HomeWorkResData extends ResponseData {
    private HomeWork data;

    public HomeWork getData() {
        return data;
    }
}
