/*
 * Extends SkillPlan with a work planning id and three int fields, demo, mastery and operation, all
 * read and written through plain getters and setters.
 */
package com.talverio.android.teachcenter.bean.old;

public class SkillPlanWork extends SkillPlan {
    /**
     * Primitive ints default to 0 when a value is never set.
     */
    private int demo;
    private int mastery;
    private int operation;
    private long workPlanningId;

    public int getDemo() {
        return demo;
    }

    public int getMastery() {
        return mastery;
    }

    public int getOperation() {
        return operation;
    }

    public long getWorkPlanningId() {
        return workPlanningId;
    }

    public void setDemo(int demo) {
        this.demo = demo;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setWorkPlanningId(long workPlanningId) {
        this.workPlanningId = workPlanningId;
    }
}
