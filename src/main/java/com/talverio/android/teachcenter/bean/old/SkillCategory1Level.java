/*
 * Holds a skill id and a name, and prints both followed by the Base.toString output.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

public class SkillCategory1Level extends Base{
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long skillId;
    private String name;

    public String getName() {
        return name;
    }

    public long getSkillId() {
        return skillId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkillId(long skillId) {
        this.skillId = skillId;
    }

    @Override
    public String toString() {
        return "SkillCategory1Level{" +
                "skillId=" + skillId +
                ", name='" + name + '\'' +
                "} " + super.toString();
    }
}
