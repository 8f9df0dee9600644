// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): audio output routes.
package com.qiniu.droid.rtc.model;

public enum QNAudioDevice {
    SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
}
