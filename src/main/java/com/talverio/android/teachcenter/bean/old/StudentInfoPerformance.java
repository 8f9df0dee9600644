/*
 * Groups the StudentPerformance entries for one day; the list is held by reference, so changes to
 * that list or its items are visible through getPerformanceVOs.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentInfoPerformance extends Base {

    private long day;

    private List<StudentPerformance> performanceVOs;


    public long getDay() {
        return day;
    }

    public List<StudentPerformance> getPerformanceVOs() {
        return performanceVOs;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setPerformanceVOs(List<StudentPerformance> performanceVOs) {
        this.performanceVOs = performanceVOs;
    }
}
