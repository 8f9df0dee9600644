/*
 * Holds one photo: its URL, its image id and a start and end time.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

public class StudentPhoto extends Base {

    private long endTime;
    private long imageId;
    private long startTime;
    private String url;

    public long getEndTime() {
        return endTime;
    }

    public long getImageId() {
        return imageId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves url null and every number at 0; StudentWork.getMImages uses this form as an empty
     * placeholder when padding its image list to three.
     */
    public StudentPhoto() {
    }

    /**
     * Sets only url; imageId and both times stay 0.
     */
    public StudentPhoto(String url) {
        this.url = url;
    }
}
