/*
 * Gson wrapper whose data field holds the room model decoded by getRoomToken.
 */
package com.android.smart.qndroid.net.model;

import com.xz.android.net.ResponseData;

public class LiveRoomResData extends ResponseData {

    private LiveRoomModel data;

    public LiveRoomModel getData(){
        return data;
    }

}
