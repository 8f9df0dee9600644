package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

/**
 * Describes one week by year and week number, with its start and end days and an isEdit flag.
 */
public class WeekBean implements Serializable {
    public long endDay;
    public Integer isEdit;
    public long startDay;
    public Integer week;
    public Integer year;

}
