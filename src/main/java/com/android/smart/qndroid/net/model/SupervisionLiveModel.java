/*
 * Holds the supervision task details that RTCNet.getSupervisionInfo decodes: the task id, live
 * start and end times, content text, and two names. Because Gson fills the fields by name, each
 * one must match its JSON key. Note that the task id is a long here, while getSupervisionInfo
 * takes it as a String.
 */
package com.android.smart.qndroid.net.model;

import com.talverio.android.user.bean.Base;

public class SupervisionLiveModel extends Base {
    private long supervisionTaskId;
    /**
     * The unit of these times is not set in this class; they are passed through exactly as
     * decoded.
     */
    private long liveStartTime;
    private long liveEndTime;
    private String content;
    private String speakerName;
    private String supervisionName;

    public String getContent() {
        return content;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getSupervisionName() {
        return supervisionName;
    }

    public long getSupervisionTaskId() {
        return supervisionTaskId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setSupervisionName(String supervisionName) {
        this.supervisionName = supervisionName;
    }

    public void setSupervisionTaskId(long supervisionTaskId) {
        this.supervisionTaskId = supervisionTaskId;
    }
}
