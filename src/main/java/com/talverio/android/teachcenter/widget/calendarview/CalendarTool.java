package com.talverio.android.teachcenter.widget.calendarview;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds the day cells of a month grid (Sunday first, whole weeks), keeping one list that is
 * refilled on each month change so an adapter holding it sees the new month.
 */
public class CalendarTool<T extends BaseDateEntity> {

    private final ArrayList<BaseDateEntity> dates = new ArrayList<>();

    public CalendarTool() {
        Calendar now = Calendar.getInstance();
        setYearMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public static int toIdate(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public ArrayList<BaseDateEntity> getDates() {
        return dates;
    }

    /** month is 1-12. */
    public void setYearMonth(int year, int month) {
        dates.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        int cells = (int) Math.ceil((lead + daysInMonth) / 7.0) * 7;
        for (int i = 0; i < cells; i++) {
            BaseDateEntity date = new BaseDateEntity(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            date.isSelfMonthDate = date.month == month;
            dates.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
