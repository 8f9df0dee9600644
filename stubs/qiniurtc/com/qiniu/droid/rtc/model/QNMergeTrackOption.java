// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): where a track goes in the merged (mixed) stream.
package com.qiniu.droid.rtc.model;

public class QNMergeTrackOption {
    private String trackId;
    private int x, y, width, height;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
