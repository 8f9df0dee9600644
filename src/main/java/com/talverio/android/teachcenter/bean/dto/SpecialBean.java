package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one prepared feature activity: its aims, preparation, points and reflection, with the
 * organizes and staff members attached. SpecialCourseDTO.transform passes it on as
 * ManageCourseVO.specialBean.
 */
public class SpecialBean implements Serializable {
    public String aims;
    public Integer centerType;
    public String extension;
    public Long featureId;
    public Long featurePrepareId;
    public Long featureTemplateId;
    public String field;
    public String name;
    public List<OrganizeBean> organizes;
    public String point;
    public String prepare;
    public String reflection;
    public List<StaffBean> staffs;
    public Integer week;
}
