/*
 * Holds one feature course, a course unit with its participating staff, descriptive texts, a day
 * and an id, filled through setters after the no-argument constructor. getUIStaffName joins the
 * staff names for display, and isContentChanged compares the text fields and staff count with
 * another instance.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 实体：一个特色课
 * 所属详情：课程单元详情
 */

public class FeatureCourse extends Base {
    /**
     * 创建时间
     */
    private long day;

    private long featureId;

    /**
     * 参与教师id
     */
    private List<Long> staffIds;

    /**
     * 参与教师名称
     */
    private List<String> staffNames;

    /**
     * 课程单元名称
     */
    private String name="";

    /**
     * Starts empty like every other text field, which lets isContentChanged call equals on it
     * without a null check.
     */
    private String field="";

    /**
     * 活动目标
     */
    private String aims="";

    /**
     * 教学准备
     */
    private String prepare="";

    /**
     * 活动过程
     */
    private String process="";

    /**
     * 延伸活动
     */
    private String extension="";

    /**
     * 活动要点
     */
    private String point="";

    /**
     * 活动反思
     */
    private String reflection="";

    public FeatureCourse() {
    }

    public String getAims() {
        return aims;
    }

    public long getDay() {
        return day;
    }

    public String getExtension() {
        return extension;
    }

    public long getFeatureId() {
        return featureId;
    }

    public String getField() {
        return field;
    }

    public String getName() {
        return name;
    }

    public String getPoint() {
        return point;
    }

    public String getPrepare() {
        return prepare;
    }

    public String getProcess() {
        return process;
    }

    public String getReflection() {
        return reflection;
    }

    public List<Long> getStaffIds() {
        return staffIds;
    }

    public List<String> getStaffNames() {
        return staffNames;
    }

    /**
     * Appends a space after each name, so ["A", "B"] gives "A B " with a trailing space; a null or
     * empty list returns null, not an empty string.
     */
    public String getUIStaffName() {
        if (staffNames != null && staffNames.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String staffName : staffNames) {
                builder.append(staffName);
                builder.append(" ");
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Checks the text fields in declaration order and returns true at the first difference; a null
     * argument counts as unchanged. equals is called on the argument's fields, so a text field the
     * argument had set to null throws NullPointerException.
     */
    public boolean isContentChanged(FeatureCourse sosurce) {
        if (sosurce == null) return false;
        if (!sosurce.name.equals(name)) return true;
        if (!sosurce.field.equals(field)) return true;
        if (!sosurce.aims.equals(aims)) return true;
        if (!sosurce.prepare.equals(prepare)) return true;
        if (!sosurce.process.equals(process)) return true;
        if (!sosurce.extension.equals(extension)) return true;
        if (!sosurce.point.equals(point)) return true;
        if (!sosurce.reflection.equals(reflection)) return true;
        // Staff are compared by list size alone and only when both lists are non-null: ids [1, 2]
        // against [3, 4] count as unchanged, and a null list on either side never reports a
        // change.
        return staffIds != null && sosurce.staffIds != null && staffIds.size() != sosurce.staffIds.size();
    }

    public void setAims(String aims) {
        this.aims = aims;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFeatureId(long featureId) {
        this.featureId = featureId;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPrepare(String prepare) {
        this.prepare = prepare;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setReflection(String reflection) {
        this.reflection = reflection;
    }

    public void setStaffIds(List<Long> staffIds) {
        this.staffIds = staffIds;
    }

    public void setStaffNames(List<String> staffNames) {
        this.staffNames = staffNames;
    }
}
