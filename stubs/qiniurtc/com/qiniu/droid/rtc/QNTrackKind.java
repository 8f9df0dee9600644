// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): audio or video track.
package com.qiniu.droid.rtc;

public enum QNTrackKind {
    AUDIO, VIDEO
}
