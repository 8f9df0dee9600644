package com.talverio.android.teachcenter.widget.calendarview;

import java.io.Serializable;

/**
 * One day cell of the month grid; month is 1-12 and idate is the day as yyyyMMdd.
 */
public class BaseDateEntity implements Serializable {

    public int year;
    public int month;
    public int day;
    public int idate;
    /** False for the leading and trailing days that belong to the neighbouring months. */
    public boolean isSelfMonthDate = true;

    public BaseDateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.idate = CalendarTool.toIdate(year, month, day);
    }
}
