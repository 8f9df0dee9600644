/*
 * Models a project as a tree node that can hold both its child nodes and a parent node, besides
 * ids, a name and a description. The setters only store references and do not keep the links
 * consistent. Setting children does not set each child's parent, and setting parent does not
 * update parentId.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class ProjectModel extends Base {


    /**
     * Null until set. The getter returns the same list, so adding to it changes this node's
     * children directly.
     */
    private ArrayList<ProjectModel> children;
    /**
     * A separate count that is not computed from children.size(), so the two can disagree.
     */
    private int childrenAmount;
    private long createTime;
    private String description;
    private String name;
    /**
     * A full object reference kept alongside parentId. Because it refers to the same type, code
     * that walks both parent and children can loop without end unless it stops on its own.
     */
    private ProjectModel parent;
    private long parentId;
    private long projectId;

    public ArrayList<ProjectModel> getChildren() {
        return children;
    }

    public int getChildrenAmount() {
        return childrenAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public ProjectModel getParent() {
        return parent;
    }

    public long getParentId() {
        return parentId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setChildren(ArrayList<ProjectModel> children) {
        this.children = children;
    }

    public void setChildrenAmount(int childrenAmount) {
        this.childrenAmount = childrenAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(ProjectModel parent) {
        this.parent = parent;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }
}
