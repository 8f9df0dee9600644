// Stand-in for GSYVideoPlayer 7.1 (com.shuyu.gsyvideoplayer): small helpers.
package com.shuyu.gsyvideoplayer.utils;

import java.util.Locale;

public class CommonUtil {
    /** "mm:ss", or "h:mm:ss" from one hour on; 0 or less gives "00:00". */
    public static String stringForTime(int timeMs) {
        if (timeMs <= 0) return "00:00";
        int total = timeMs / 1000, s = total % 60, m = total / 60 % 60, h = total / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
