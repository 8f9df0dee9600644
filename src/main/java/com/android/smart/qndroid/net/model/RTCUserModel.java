/*
 * Pairs a user id and an int type with that user's QNTrackInfo track list. It has only getters and
 * setters, with no constructor logic or checks.
 */
package com.android.smart.qndroid.net.model;

import com.qiniu.droid.rtc.QNTrackInfo;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class RTCUserModel extends Base {

    private String userId;
    private int type;
    /**
     * The setter keeps the list reference it is given, so the list is shared with the caller.
     */
    private List<QNTrackInfo> trackList;

    public List<QNTrackInfo> getTrackList() {
        return trackList;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setTrackList(List<QNTrackInfo> trackList) {
        this.trackList = trackList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
