/*
 * Holds two long values, first and second, with getters only and no setters.
 */
package com.talverio.android.teachcenter.bean.old;

public class SkillPlanPrepare {
    private long first;
    private long second;

    public long getFirst() {
        return first;
    }

    public long getSecond() {
        return second;
    }
}
