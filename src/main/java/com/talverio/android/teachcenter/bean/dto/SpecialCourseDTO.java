package com.talverio.android.teachcenter.bean.dto;

import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one classroom's feature-course preparation for a week, with its feature ids, names and
 * full feature beans. transform flattens this into a ManageCourseVO.
 */
public class SpecialCourseDTO implements Serializable {
    public long classRoomId;
    public String classRoomName;
    public List<Integer> featureIds;
    public List<String> featureNames;
    public long featurePrepareId;
    public List<SpecialBean> features;
    public long time;
    public Integer week;
    public String weekName;

    /**
     * Maps featurePrepareId to courseId and weekName to name. It always sets tags and ids to new
     * lists, so a null featureNames or featureIds leaves them empty instead of null. For example,
     * featureNames ["A","B"] gives tags ["A","B"].
     */
    public ManageCourseVO transform() {
        ManageCourseVO vo = new ManageCourseVO();
        vo.courseId = featurePrepareId;
        vo.week = week;
        vo.time = time;
        vo.name = weekName;
        vo.tags = new ArrayList<>();
        // Only the first feature becomes specialBean. When features is null or empty, specialBean
        // keeps its default value.
        if (features != null && features.size() > 0)
            vo.specialBean = features.get(0);
        if (featureNames != null)
            vo.tags.addAll(featureNames);
        vo.ids = new ArrayList<>();
        if (featureIds != null)
            vo.ids.addAll(featureIds);
        return vo;
    }
}
