/*
 * Builds the grid of one month as whole weeks starting on Sunday, padded with days of the
 * neighbouring months, and keeps it in a single list that updateMonth clears and refills in place.
 * Anyone holding the list from getDateList sees the new month without fetching it again. The
 * constructor fills it with the current month.
 */
package com.smart.android.workbench.widget.calendarview;

import com.smart.android.workbench.net.model.SignAllDayModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps the days of the month shown as whole weeks (Sunday first), in one list the calendar adapter
 * shares: updateMonth refills it in place.
 */
public class CalendarTool {
    private final ArrayList<SignAllDayModel> dateList = new ArrayList<>();

    public CalendarTool() {
        Calendar now = Calendar.getInstance();
        updateMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public ArrayList<SignAllDayModel> getDateList() {
        return dateList;
    }

    /** month is 1-12. */
    public void updateMonth(int year, int month) {
        dateList.clear();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        // Counts the cells before the 1st. For example, a month starting on Wednesday gives
        // DAY_OF_WEEK 4 minus SUNDAY 1, so 3 cells come from the month before.
        int lead = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back to the Sunday that opens the first week; Calendar carries this into the
        // previous month or year as needed.
        cal.add(Calendar.DAY_OF_MONTH, -lead);
        // Rounds up to whole weeks. With lead 3 and 31 days, (3+31+6)/7*7 = 35 cells.
        int cells = (lead + days + 6) / 7 * 7;
        for (int i = 0; i < cells; i++) {
            SignAllDayModel day = new SignAllDayModel(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            // Only the cells from lead to lead+days-1 belong to the month itself.
            day.isSelfMonthDate = i >= lead && i < lead + days;
            dateList.add(day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
