/*
 * Response wrapper whose data holds one ClockStatisticsModel and has no setter.
 */
package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

public class ClockStatisticsResData extends ResponseData {
    private ClockStatisticsModel data;

    public ClockStatisticsModel getData() {
        return data;
    }
}
