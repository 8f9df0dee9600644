/*
 * Formats a timestamp by type code: 101 gives a dashed date, 102 gives the "yyyy-MM" pattern.
 */
package com.smart.android.leaguer.utils;

import com.smart.android.utils.DateTime;

public class TimeOAUtil {
    public static String formatTime(int type, long time) {
        if (type == 101) {
            return DateTime.formatDashedDate(time);
        } else if (type == 102) {
            //只带了年月的转换
            DateTime dateTime = new DateTime(time);
            return dateTime.formatSimple("yyyy-MM");
        } else {
            // Every other code, including zero or negative ones, falls back to formatYear.
            return DateTime.formatYear(time);
        }

    }
}
