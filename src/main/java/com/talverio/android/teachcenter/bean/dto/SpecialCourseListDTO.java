package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Groups the features of one week under a featurePrepareId, with the week number, its name and the
 * time.
 */
public class SpecialCourseListDTO implements Serializable {
    public long featurePrepareId;
    public long time;
    public int week;
    public String weekName;
    public List<SpecialCourseInfoDTO> features;
}
