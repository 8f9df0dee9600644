/*
 * Combines a participant's id and LiveUserModel with the QNTrackInfo tracks from the Qiniu RTC
 * SDK, along with flags for screen placement, dispose, rest and whether the entry is the local
 * user's. The flags are set only through the setters after construction and start out false or 0.
 */
package com.android.smart.qndroid.net.model;

import com.qiniu.droid.rtc.QNTrackInfo;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class MyLiveData extends Base {

    private LiveUserModel userInfo;
    private String userId;

    private boolean isInScreen;
    private int dispose;
    private boolean isMine;
    private int isRest;

    /**
     * The list passed in is stored by reference rather than copied, so later changes to the
     * caller's list show up here.
     */
    private List<QNTrackInfo> trackList;

    /**
     * Only this constructor sets isMine; the other one leaves it false.
     */
    public MyLiveData(boolean isMine,String userId, LiveUserModel userInfo, List<QNTrackInfo> trackList) {
        this.userId = userId;
        this.trackList = trackList;
        this.userInfo = userInfo;
        this.isMine = isMine;
    }

    public int getDispose() {
        return dispose;
    }

    public int getIsRest() {
        return isRest;
    }

    public List<QNTrackInfo> getTrackList() {
        return trackList;
    }

    public String getUserId() {
        return userId;
    }

    public LiveUserModel getUserInfo() {
        return userInfo;
    }

    public boolean isInScreen() {
        return isInScreen;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setDispose(int dispose) {
        this.dispose = dispose;
    }

    public void setInScreen(boolean inScreen) {
        isInScreen = inScreen;
    }

    public void setIsRest(int isRest) {
        this.isRest = isRest;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setTrackList(List<QNTrackInfo> trackList) {
        this.trackList = trackList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(LiveUserModel userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Same as the first constructor but without isMine, so the entry always starts out as not the
     * local user's.
     */
    public MyLiveData(String userId, LiveUserModel userInfo, List<QNTrackInfo> trackList) {
        this.trackList = trackList;
        this.userInfo = userInfo;
        this.userId = userId;
    }
}
