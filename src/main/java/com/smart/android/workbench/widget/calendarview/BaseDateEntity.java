package com.smart.android.workbench.widget.calendarview;

/**
 * A day of the calendar grid: year, month (1-12), day, the day as yyyyMMdd, and whether it belongs
 * to the month shown (the grid also holds the days of the neighbouring months that fill its weeks).
 */
public class BaseDateEntity {
    public int year;
    public int month;
    public int day;
    public int idate;
    public boolean isSelfMonthDate;

    public BaseDateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.idate = year * 10000 + month * 100 + day;
    }
}
