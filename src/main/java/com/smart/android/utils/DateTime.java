/*
 * Formats and parses dates for display with SimpleDateFormat in the device's default time zone,
 * and checks whether a time falls on today or yesterday. Each static helper builds a fresh
 * calendar and formatter per call, so no formatter state is shared between calls. An instance
 * holds broken-out year, month (1-based), day, hour, minute and second fields. initFields fills
 * these fields from a Date, and toDate rebuilds a Date from them with milliseconds set to zero.
 * The block of static methods at the end forwards to the helpers above under the names callers
 * use.
 */
package com.smart.android.utils;

import android.text.TextUtils;

import com.smart.android.utils.model.MyDateModel;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTime {

    /**
     * 年
     */
    private int year;
    /**
     * 月
     */
    private int month;
    /**
     * 日
     */
    private int day;
    /**
     * 时
     */
    private int hour;
    /**
     * 分
     */
    private int minute;
    /**
     * 秒
     */
    private int second;

    /**
     * A null date leaves every field at 0.
     */
    private void initFields(Date date) {
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH从0开始
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        }
    }

    /**
     * 将date转换为yyyy-MM-dd格式并包含起始条件,date应该包含yyyy-MM-dd格式
     *
     * @param flag true:00:00:00 or false:23:59:59
     * @param date yyyy-MM-dd
     */
    public static long parseDayBoundary(boolean flag, String date) {
        // An empty string or one that fails to parse returns 0. The time-of-day suffix is appended
        // before parsing, so the input must be exactly a yyyy-MM-dd date.
        String str;
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }
        if (flag) {
            str = date + " 00:00:00";
        } else {
            str = date + " 23:59:59";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            return 0L;
        }
        // The end boundary is the start of the day's last second, so a time within that day's
        // final 999 ms is greater than it.
        return date1.getTime();
    }

    /**
     * 判断两个时间是否为一年中的同一天(不比较年份)
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTimeInMillis(time1);
        c2.setTimeInMillis(time2);

        // Only the day-of-year numbers are compared, so times in different years with the same day
        // number count as equal.
        return c2.get(Calendar.DAY_OF_YEAR) == c1.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断给定日期(毫秒值)是否是当前日期
     *
     * @param millis 毫秒值
     */
    public static boolean isToday(long millis) {
        // Both the year and the day-of-year must match, and both calendars use the default time
        // zone.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Date msg = new Date(millis);

        Calendar todayMsgCal = Calendar.getInstance();
        todayMsgCal.setTime(msg);
        boolean isSameYear = todayMsgCal.get(Calendar.YEAR) == today
                .get(Calendar.YEAR);
        boolean isDateEquals = todayMsgCal.get(Calendar.DAY_OF_YEAR)
                - today.get(Calendar.DAY_OF_YEAR) == 0;
        return isSameYear && isDateEquals;
    }

    /**
     * 判断给定日期(yyyy-MM-dd)是否为当前日期
     *
     * @param date yyyy-MM-dd
     */
    public static boolean isTodayDateString(String date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        // A string that fails to parse is logged and gives false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        Calendar tempTodayMsgCal = Calendar.getInstance();
        tempTodayMsgCal.setTime(date1);

        boolean isSameYear = tempTodayMsgCal.get(Calendar.YEAR) == today
                .get(Calendar.YEAR);
        boolean isDateEquals = tempTodayMsgCal.get(Calendar.DAY_OF_YEAR)
                - today.get(Calendar.DAY_OF_YEAR) == 0;
        return isSameYear && isDateEquals;
    }

    /**
     * 判断给定日期(毫秒值)是否是昨日日期
     *
     * @param millis 毫秒值
     */
    public static boolean isYesterday(long millis) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        // Stepping back a day through Calendar rolls the year over. On the first day of a year,
        // "yesterday" therefore carries the previous year, and the year check still holds.
        today.add(Calendar.DAY_OF_YEAR, -1);
        Date msg = new Date(millis);
        Calendar todayMsgCal = Calendar.getInstance();
        todayMsgCal.setTime(msg);
        boolean isSameYear = todayMsgCal.get(Calendar.YEAR) == today
                .get(Calendar.YEAR);
        boolean isDateEquals = todayMsgCal.get(Calendar.DAY_OF_YEAR)
                - today.get(Calendar.DAY_OF_YEAR) == 0;
        return isSameYear && isDateEquals;
    }

    /**
     * 毫秒值转换成yyyy-MM-dd
     */
    public static String formatDashedDate(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 毫秒值转换成yyyy.MM.dd
     */
    public static String formatDotDate(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    /**
     * 毫秒值转换成yyyy.MM.dd 不为空
     */
    public static String formatDotDateOrEmpty(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        String dateStr = new SimpleDateFormat("yyyy.MM.dd").format(date);
        // Returns an empty string when the formatted text is empty or at most two characters long.
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 毫秒值转换成yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 毫秒值按指定格式转换
     *
     * @param format SimpleDateFormat 格式
     */
    public static String formatMillis(long timemillis, String format) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        return new SimpleDateFormat(format).format(date);
    }


    /**
     * 毫秒值转换成yyyy年MM月dd日
     */
    public static String formatChineseDate(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    /**
     * 毫秒值转换成yyyy年MM月dd日
     */
    public static String formatChineseFullDate(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    /**
     * 毫秒值转换成*月*日不为空
     */
    public static String formatChineseMonthDay(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        String dateStr = new SimpleDateFormat("MM月dd日").format(date);
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 毫秒值转换成MM-dd不为空
     */
    public static String formatMonthDay(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        String dateStr = new SimpleDateFormat("MM-dd").format(date);
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 毫秒值转换成yyyy年
     */
    public static String formatYear(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        String dateStr = new SimpleDateFormat("yyyy").format(date);
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 毫秒值转换成HH:mm
     */
    public static String formatHourMinuteOrEmpty(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        String dateStr = new SimpleDateFormat("HH:mm").format(date);
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 毫秒值转换成yyyy-MM-dd HH:mm
     */
    public static String formatDateHourMinute(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 毫秒值转换成h:mm
     */
    public static String formatTime(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        // Uses a 12-hour clock with an unpadded hour and no AM/PM marker, so 14:05 gives "2:05".
        // formatRelativeTime adds 上午 or 下午 itself for this reason.
        String dateStr = new SimpleDateFormat("h:mm").format(date);
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 毫秒值转换成MM-dd HH:mm
     */
    public static String formatMonthDayTime(long timemillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timemillis);
        Date date = gc.getTime();
        String dateStr = new SimpleDateFormat("MM-dd HH:mm").format(date);
        return TextUtils.isEmpty(dateStr)
                || dateStr.length() <= 2 ? "" : dateStr;
    }

    /**
     * 将时间戳转为字符串
     *
     * @param cc_time   毫秒时间戳字符串
     * @param formatStr SimpleDateFormat 格式
     */
    public static String formatTimestampString(String cc_time, String formatStr) {
        // The string goes through Double and then a plain BigDecimal string, so scientific
        // notation is accepted. For example, "1.5E12" becomes "1500000000000" and then that long.
        // A value with a fractional part, such as "123.4", makes Long.valueOf throw
        // NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal("" + Double.valueOf(cc_time));
        long s = Long.valueOf(bigDecimal.toPlainString());

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(s);
        Date date = gc.getTime();
        return new SimpleDateFormat(formatStr).format(date);
    }

    /**
     * 格式化时间成本地格式
     *
     * @param isSimple 是否简洁(昨天及更早只显示日期)
     * @param time     毫秒值
     */
    public static String formatRelativeTime(boolean isSimple, long time) {
        // A time today at 14:05 gives "下午 2:05". A time yesterday gives "昨天 " when isSimple is
        // true, or "昨天 下午 2:05" when it is false. Older times give the yyyy年MM月dd日 date plus a
        // space, followed by the 上午/下午 time unless isSimple is true. The simple forms therefore
        // end with a trailing space.
        Date msgData = new Date(time);
        String amorpm = "";
        // 获得上午/下午
        Calendar c = Calendar.getInstance();
        c.setTime(msgData);
        if (c.get(Calendar.AM_PM) == Calendar.AM) {
            amorpm = "上午 ";
        } else {
            amorpm = "下午 ";
        }
        // 返回的时间为本地格式
        if (isToday(time)) {
            return amorpm + formatTime(time);
        }
        if (isYesterday(time)) {
            return "昨天 " + (isSimple ? "" : amorpm + formatTime(time));
        }
        return formatChineseFullDate(time) + " "
                + (isSimple ? "" : amorpm + formatTime(time));
    }

    /**
     * 获取系统当前时间
     *
     * @return yyyy-MM-dd
     */
    public static String getCurrentDate() {
        // Uses the GMT+8 zone whatever the device zone is, unlike the other helpers. Month and day
        // are zero-padded by hand: a MONTH index of 2 becomes 3 and then "03".
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));

        if ((cal.get(Calendar.MONTH) + 1) < 10) {
            if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
                return cal.get(Calendar.YEAR) + "-" + "0"
                        + (cal.get(Calendar.MONTH) + 1) + "-" + "0"
                        + cal.get(Calendar.DAY_OF_MONTH);
            } else {
                return cal.get(Calendar.YEAR) + "-" + "0"
                        + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH);
            }
        } else {
            if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
                return cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1) + "-" + "0"
                        + cal.get(Calendar.DAY_OF_MONTH);
            } else {
                return cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH);
            }
        }
    }

    /**
     * 根据日期获取星期
     *
     * @param date yyyy-MM-dd
     */
    public static String getWeekday(String date) {
        // If parsing fails, the exception is logged and the calendar keeps the current time, so
        // today's weekday is returned.
        String weekday = "星期";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar today = Calendar.getInstance();
        try {
            today.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.DAY_OF_WEEK is one of the seven constants, so one case always appends a suffix.
        switch (today.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekday = weekday + "天";
                break;
            case Calendar.MONDAY:
                weekday = weekday + "一";
                break;
            case Calendar.TUESDAY:
                weekday = weekday + "二";
                break;
            case Calendar.WEDNESDAY:
                weekday = weekday + "三";
                break;
            case Calendar.THURSDAY:
                weekday = weekday + "四";
                break;
            case Calendar.FRIDAY:
                weekday = weekday + "五";
                break;
            case Calendar.SATURDAY:
                weekday = weekday + "六";
                break;
        }

        return weekday;
    }

    /**
     * 获取指定日期往前往后的日期
     *
     * @param calendar 参数可为空
     * @param count    获取数量
     */
    public static ArrayList<MyDateModel> getDateList(Calendar calendar,
                                                     int count) {
        // With a null calendar, the window is centred on now in the GMT+8 zone; otherwise it is
        // centred on the given calendar's time. Each entry carries the dashed date, a display
        // label and a millisecond time.
        long currentTime = System.currentTimeMillis();
        ArrayList<MyDateModel> dateList = new ArrayList<MyDateModel>();
        Calendar cal = Calendar.getInstance();
        if (calendar == null) {
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        } else {
            cal.setTime(calendar.getTime());
        }

        // Starts count/2 days back, using truncating integer division. For count 7 the entries
        // cover offsets -3 through +3; for count 6 they cover -3 through +2.
        cal.add(Calendar.DAY_OF_MONTH, -count / 2);
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            String datestr;
            // Zero-pads month and day into MM-dd, so the labels take the form MM-dd星期X.
            String middleDate = (month < 10 ? ("0" + month) : month) + "-"
                    + (day < 10 ? ("0" + day) : day);
            String date = year + "-" + middleDate;
            datestr = getWeekday(date);

            MyDateModel myDateModel = new MyDateModel();
            myDateModel.setDatestr(date);
            // Only the first entry is checked against today; later entries always get the MM-dd
            // plus weekday label, even when they fall on today.
            if (i == 0) {
                if (isTodayDateString(date)) {
                    myDateModel.setUidatestr("今天");
                } else {
                    myDateModel.setUidatestr(middleDate + datestr);
                }
            } else {
                myDateModel.setUidatestr(middleDate + datestr);
            }

            // 获取具体时间
            long time = cal.getTimeInMillis();
            myDateModel.setTime(time);
            dateList.add(myDateModel);
        }
        return dateList;
    }

    private DateTime() {
    }

    /**
     * 毫秒值转换成HH:mm
     */
    public static String formatHourMinute(long millis) {
        // Builds an instance from the millis and formats it with the custom weekday symbols.
        return new DateTime(millis).format2("HH:mm");
    }

    /**
     * 毫秒值转换成MM月dd日  HH:mm
     */
    public static String formatChineseMonthDayTime(long millis) {
        return new DateTime(millis).format2("MM月dd日  HH:mm");
    }

    public DateTime(long millis) {
        this(new Date(millis));
    }

    public DateTime(Date date) {
        this();
        initFields(date);
    }

    /**
     * An empty string, or one that fails to parse, leaves the date as the current time.
     */
    public DateTime(String dateStr, String format) {
        this();
        Date date = new Date();
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            try {
                date = formatter.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        initFields(date);
    }

    /**
     * The calendar starts at now and each field is overwritten. Month is converted back to
     * Calendar's 0-based index and the milliseconds are cleared, so toMillis always returns a
     * whole second.
     */
    public Date toDate() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1); // Calendar.MONTH从0开始，所以要减一
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * 转换为毫秒值
     */
    public long toMillis() {
        return toDate().getTime();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public String format2(String format) {
        // Replaces the short weekday names so that an EEE pattern prints 周日 through 周六. Index 0 is
        // empty because Calendar.SUNDAY is 1.
        DateFormatSymbols dateSymbols = new DateFormatSymbols(
                Locale.CHINA);
        String[] newWeekdays = {"", "周日", "周一", "周二", "周三", "周四", "周五",
                "周六"};
        dateSymbols.setShortWeekdays(newWeekdays);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,
                dateSymbols);
        return simpleDateFormat.format(toDate());
    }

    public String formatSimple(String format) {
        // Unlike format2, this uses the default locale's weekday names.
        return new SimpleDateFormat(format).format(toDate());
    }

    public int getYear() {
        return year;
    }

    // ---- the names the screens call these formats by

    public static String formatDate(long timemillis) {
        return formatDashedDate(timemillis);
    }

    /**
     * A static overload beside the instance getYear(); it reads the year from the millis in the
     * default time zone.
     */
    public static int getYear(long timemillis) {
        return new DateTime(timemillis).getYear();
    }

    public static String format(long timemillis, String format) {
        return formatMillis(timemillis, format);
    }

    public static String format(long timemillis) {
        return formatDateTime(timemillis);
    }

    public static long parseMillis(boolean flag, String date) {
        return parseDayBoundary(flag, date);
    }

    /**
     * This and formatShortDateTime give the same MM-dd HH:mm text.
     */
    public static String formatMonthDayHourMinute(long timemillis) {
        return formatMonthDayTime(timemillis);
    }

    public static String formatShortDateTime(long timemillis) {
        return formatMonthDayTime(timemillis);
    }

    public static String formatRecordTime(boolean isSimple, long time) {
        return formatRelativeTime(isSimple, time);
    }

    /**
     * Despite sharing a name with formatDate(long), which returns a dashed date, this overload
     * returns the relative 今天/昨天-style label.
     */
    public static String formatDate(boolean isSimple, long time) {
        return formatRelativeTime(isSimple, time);
    }

    /**
     * MM月dd日, the day a list groups its entries under.
     */
    public static String formatDay(long timemillis) {
        return formatChineseMonthDay(timemillis);
    }

    public static String formatDayLabel(long timemillis) {
        return formatChineseMonthDay(timemillis);
    }

    /**
     * The date heading of a record: 今天 / 昨天 measured against now (the server's clock), else
     * MM月dd日 (yyyy年MM月dd日 in another year).
     */
    public static String getRecordDate(long time, long now) {
        // Within one year, the day-of-year difference decides the label. With now on day 100, a
        // time on day 99 gives "昨天", and a time on day 100 gives "今天". A time in another year
        // always gets the full Chinese date, even when it falls on the day before now across a
        // year boundary. A future time in the same year gives a negative difference and falls
        // through to MM月dd日.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (day.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return formatChineseDate(time);
        }
        int days = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        return days == 0 ? "今天" : days == 1 ? "昨天" : formatChineseMonthDay(time);
    }
}
