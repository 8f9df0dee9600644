/*
 * Wraps a single PunchTimeModel as the data of a ResponseData, read through getData only.
 */
package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

public class PunchTimeResData extends ResponseData {


    private PunchTimeModel data;

    public PunchTimeModel getData() {
        return data;
    }
}
