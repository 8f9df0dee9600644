// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): a local or remote media track.
package com.qiniu.droid.rtc;

/**
 * Holds the values QNTrackInfoBuilder set. The track id stays null until QNRTCEngine.publishTracks
 * gives it a "local-N" id. Muting only flips a local field, because the engine's muteTracks sends
 * nothing.
 */
public class QNTrackInfo {
    String trackId;
    final QNSourceType sourceType;
    final boolean master;
    final int bitrate;
    final String tag;
    private boolean muted;

    QNTrackInfo(QNSourceType sourceType, boolean master, int bitrate, String tag) {
        this.sourceType = sourceType;
        this.master = master;
        this.bitrate = bitrate;
        this.tag = tag;
    }

    /** Given when the track is published. */
    public String getTrackId() {
        return trackId;
    }

    public QNTrackKind getTrackKind() {
        return sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
    }

    public boolean isAudio() {
        return getTrackKind() == QNTrackKind.AUDIO;
    }

    public boolean isVideo() {
        return getTrackKind() == QNTrackKind.VIDEO;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
