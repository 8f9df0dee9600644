/*
 * Adds a selection flag, a performance id and a performance type code to Performance.
 */
package com.talverio.android.teachcenter.bean.old;

public class StudentPerformance extends Performance {

    private int isSelected;


    private Long performanceId;

    private int performanceType;


    public int getIsSelected() {
        return isSelected;
    }

    public Long getPerformanceId() {
        return performanceId;
    }

    public int getPerformanceType() {
        return performanceType;
    }

    /**
     * True only when the stored flag equals 1; 0, 2 or any other value reads as not selected,
     * while getIsSelected returns the raw int.
     */
    public boolean isSelected() {
        return isSelected == 1;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setPerformanceId(Long performanceId) {
        this.performanceId = performanceId;
    }

    public void setPerformanceType(int performanceType) {
        this.performanceType = performanceType;
    }
}
