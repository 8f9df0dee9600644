/*
 * Extends StudentDaliy with five lists for one day, holding SkillPlanDraw, SkillPlanSport, Sport,
 * SkillPlanWork and StudentWork items. Each list is stored and returned by reference, with no
 * copy, default or null guard, so any of them may be null.
 */
package com.talverio.android.teachcenter.bean.old;

import java.util.List;

public class StudentWorkSport extends StudentDaliy {

    private List<SkillPlanDraw> bookPlans;

    private List<SkillPlanSport> sportPlans;

    private List<Sport> sports;

    private List<SkillPlanWork> workPlans;

    /**
     * Holds items of the deprecated StudentWork type.
     */
    private List<StudentWork> works;

    public List<SkillPlanDraw> getBookPlans() {
        return bookPlans;
    }

    public List<SkillPlanSport> getSportPlans() {
        return sportPlans;
    }

    public List<Sport> getSports() {
        return sports;
    }

    public List<SkillPlanWork> getWorkPlans() {
        return workPlans;
    }

    public List<StudentWork> getWorks() {
        return works;
    }

    public void setBookPlans(List<SkillPlanDraw> bookPlans) {
        this.bookPlans = bookPlans;
    }

    public void setSportPlans(List<SkillPlanSport> sportPlans) {
        this.sportPlans = sportPlans;
    }

    public void setSports(List<Sport> sports) {
        this.sports = sports;
    }

    public void setWorkPlans(List<SkillPlanWork> workPlans) {
        this.workPlans = workPlans;
    }

    public void setWorks(List<StudentWork> works) {
        this.works = works;
    }
}
