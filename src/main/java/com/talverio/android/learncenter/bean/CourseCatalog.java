/*
 * Node in a course catalogue tree: each catalogue holds child catalogues, its own lesson list, and
 * a link to its parent by id and name. The only constructor takes a name, so Java callers must
 * supply one; every other field starts at its default (null lists, 0 ids and rank).
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class CourseCatalog extends Base {

    /**
     * Recursive: children are CourseCatalog nodes of the same shape, and the list is null, not
     * empty, until set.
     */
    private List<CourseCatalog> children;
    private List<ClassHour> classHours;
    private long courseCatalogId;
    private String name;
    private long parentId;
    private String parentName;
    private double rank;

    public CourseCatalog(String name) {
        this.name = name;
    }

    public List<CourseCatalog> getChildren() {
        return children;
    }

    public List<ClassHour> getClassHours() {
        return classHours;
    }

    public long getCourseCatalogId() {
        return courseCatalogId;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public double getRank() {
        return rank;
    }

    public void setChildren(List<CourseCatalog> children) {
        this.children = children;
    }

    public void setClassHours(List<ClassHour> classHours) {
        this.classHours = classHours;
    }

    public void setCourseCatalogId(long courseCatalogId) {
        this.courseCatalogId = courseCatalogId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

}
