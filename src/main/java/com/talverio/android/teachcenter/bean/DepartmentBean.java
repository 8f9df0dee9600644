/*
 * Serializable holder for an organization's id, name, logo and SchoolClass list; getters expose
 * the id, name and class list, while logo has no getter here.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.teachcenter.bean.old.SchoolClass;

import java.io.Serializable;
import java.util.List;

/**
 * 教师中心 教务模型
 */
public class DepartmentBean implements Serializable {
    private long organizeId;
    private String name;
    private String logo;
    /**
     * Returned as the same list reference, so changes through the getter's result change this
     * object.
     */
    private List<SchoolClass> classRooms;

    public List<SchoolClass> getClassRooms() {
        return classRooms;
    }

    public String getName() {
        return name;
    }

    public long getOrganizeId() {
        return organizeId;
    }
}
