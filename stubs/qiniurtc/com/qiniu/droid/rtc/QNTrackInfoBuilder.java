// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): builds local tracks.
package com.qiniu.droid.rtc;

/**
 * Each setter stores one field and returns the builder. create copies the fields into a new
 * QNTrackInfo, which is an audio track unless setSourceType chose otherwise.
 */
public class QNTrackInfoBuilder {
    private QNSourceType sourceType = QNSourceType.AUDIO;
    private boolean master;
    private int bitrate;
    private String tag;

    public QNTrackInfoBuilder setSourceType(QNSourceType type) {
        sourceType = type;
        return this;
    }

    public QNTrackInfoBuilder setMaster(boolean master) {
        this.master = master;
        return this;
    }

    public QNTrackInfoBuilder setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public QNTrackInfoBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public QNTrackInfo create() {
        return new QNTrackInfo(sourceType, master, bitrate, tag);
    }
}
