/*
 * Holds the room data that RTCNet.getRoomToken decodes from its response: room ids and name, start
 * and end times, status, an admin flag and person id, two token strings, a uuid, and audio and
 * video ban flags. Gson fills the private fields by reflection, so each field name must match its
 * JSON key, and renaming one silently leaves it at its default. The accessors only get and set
 * values and do not check them.
 */
package com.android.smart.qndroid.net.model;

import com.talverio.android.user.bean.Base;

public class LiveRoomModel extends Base {
    private long liveRoomId;
    private String roomName;
    private int type;
    private long classHourId;
    private long startTime;
    private long endTime;
    private int status;
    /**
     * Stored as a raw int; unlike LiveUserModel, this class has no boolean helper for it.
     */
    private int isAdmin;
    /**
     * Read by getLiveToken and getWhiteToken; they are null when the response leaves them out.
     */
    private String liveToken;
    private String whiteToken;
    private String adminPersonId;
    private String uuid;
    /**
     * These carry the same names as the keys RTCNet.banAudioVideo sends, and stay 0 when the
     * response omits them.
     */
    private int isBanAudio;
    private int isBanVideo;

    public String getAdminPersonId() {
        return adminPersonId;
    }

    public long getClassHourId() {
        return classHourId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsBanAudio() {
        return isBanAudio;
    }

    public int getIsBanVideo() {
        return isBanVideo;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWhiteToken() {
        return whiteToken;
    }

    public void setAdminPersonId(String adminPersonId) {
        this.adminPersonId = adminPersonId;
    }

    public void setClassHourId(long classHourId) {
        this.classHourId = classHourId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsBanAudio(int isBanAudio) {
        this.isBanAudio = isBanAudio;
    }

    public void setIsBanVideo(int isBanVideo) {
        this.isBanVideo = isBanVideo;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWhiteToken(String whiteToken) {
        this.whiteToken = whiteToken;
    }
}
