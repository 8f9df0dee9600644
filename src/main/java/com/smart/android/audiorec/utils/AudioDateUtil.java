/*
 * Turns epoch-millisecond timestamps into display strings, and a second count into a
 * minutes:seconds label, using the device's default time zone and locale. formatDisplayTime picks
 * a time-only form for today and a full date-time form for other days.
 */
package com.smart.android.audiorec.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AudioDateUtil {

    /**
     * Formats the clock time on a 12-hour dial with no AM/PM marker, so 14:05 becomes 2:05; an
     * output of two characters or fewer yields an empty string.
     */
    public static String formatTime(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "h:mm");
        String curTime = formatter.format(calendar.getTime());
        if (!TextUtils.isEmpty(curTime) && curTime.length() > 2) {
            return curTime;
        }
        return "";
    }

    public static String formatDisplayTime(long time) {
        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int ap = cal.get(Calendar.AM_PM);
        String aps = "";
        // The AM/PM prefix is attached only on the today branch; other days go to formatDateTime
        // unchanged.
        if (ap == Calendar.AM) {
            aps = "上午 ";
        } else {
            aps = "下午 ";
        }
        if (isToday(time)) {
            return aps + formatTime(time);
        } else {
            return formatDateTime(time);
        }
    }

    /**
     * Same day means the same calendar year and the same day of year in the default time zone.
     */
    private static boolean isToday(long time) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = new Date(time);
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))
                && cal.get(Calendar.DAY_OF_YEAR)
                - pre.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static String formatDateTime(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy/MM/dd h:mm");
        return formatter.format(calendar.getTime());
    }

    /**
     * Treats the input as seconds and drops whole hours: 3725 becomes 125, which gives 2 minutes
     * and 5 seconds, shown as 02:05.
     */
    public static String formatDuration(long duration) {
        duration %= 3600;
        long miniuate = duration / 60;
        duration %= 60;
        String minutesString = (miniuate > 9 ? miniuate + "" : "0"
                + miniuate);
        String secondsString = (duration > 9 ? duration + "" : "0" + duration);
        return minutesString + ":" + secondsString;
    }
}
