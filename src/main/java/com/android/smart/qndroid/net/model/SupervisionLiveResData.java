/*
 * Gson wrapper whose data field holds the model decoded by getSupervisionInfo.
 */
package com.android.smart.qndroid.net.model;

import com.xz.android.net.ResponseData;

public class SupervisionLiveResData extends ResponseData {

    private SupervisionLiveModel data;

    public SupervisionLiveModel getData(){
        return data;
    }

}
