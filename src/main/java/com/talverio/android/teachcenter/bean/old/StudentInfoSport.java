/*
 * Adds a day value to the fields inherited from Sport.
 */
package com.talverio.android.teachcenter.bean.old;

public class StudentInfoSport extends Sport {

    private long day;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }
}
