/*
 * Carries a single ClassHour as the response payload, which getData returns as stored and which
 * may be null.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.ClassHour;
import com.xz.android.net.ResponseData;

public class ClassHourResData extends ResponseData {
    private ClassHour data;

    public ClassHour getData() {
        return data;
    }
}
