/*
 * Forms a tree of skill categories. Each node has a data id, a name, a type code, a checked flag
 * and an optional list of child nodes of the same class.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class SkillCategory extends Base{
    private long dataId;
    private String name;
    private int type;
    private List<SkillCategory> children;
    private boolean isChecked = false;

    public List<SkillCategory> getChildren() {
        return children;
    }

    public long getDataId() {
        return dataId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * True only when type is 100; any other code, including the default 0, gives false.
     */
    public boolean isChildSkill(){
        return type==100;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChildren(List<SkillCategory> children) {
        this.children = children;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints dataId and name only, leaving out type, children and the checked flag, then
        // appends Base.toString.
        return "SkillCategory{" +
                "dataId=" + dataId +
                ", name='" + name + '\'' +
                "} " + super.toString();
    }
}
