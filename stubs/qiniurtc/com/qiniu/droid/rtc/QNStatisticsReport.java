// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): a statistics report (none are produced here; the app reads no member).
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
}
