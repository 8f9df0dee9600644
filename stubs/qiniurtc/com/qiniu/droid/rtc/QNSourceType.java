// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): where a local track's media comes from.
package com.qiniu.droid.rtc;

public enum QNSourceType {
    AUDIO, VIDEO_CAMERA
}
