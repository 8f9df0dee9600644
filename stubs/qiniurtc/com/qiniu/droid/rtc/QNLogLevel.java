// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): log levels.
package com.qiniu.droid.rtc;

public enum QNLogLevel {
    VERBOSE, INFO, WARNING, ERROR, NONE
}
