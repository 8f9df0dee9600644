// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): states of the room connection.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED, RECONNECTING, RECONNECTED
}
