package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one feature course as listed, with the same content fields as SpecialBean plus createTime,
 * rootId and the edit and isSelect flags. Here featureId is a primitive long, so an unset id reads
 * as 0, not null.
 */
public class SpecialCourseInfoDTO implements Serializable {

    public String aims;
    public Integer centerType;
    public long createTime;
    public boolean edit;
    public String extension;
    public long featureId;
    public String field;
    public boolean isSelect;
    public String name;
    public List<OrganizeBean> organizes;
    public String point;
    public String prepare;
    public String reflection;
    public long rootId;
    public List<StaffBean> staffs;
    public Integer week;

}
