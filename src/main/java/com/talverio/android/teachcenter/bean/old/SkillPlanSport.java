/*
 * Extends SkillPlan with a sport planning id, two int scores (mastery and participation) and level
 * code constants.
 */
package com.talverio.android.teachcenter.bean.old;

public class SkillPlanSport extends SkillPlan{
    /**
     * The strength and participation scales reuse the same codes 100, 101 and 102, so a value
     * alone does not tell which scale it came from.
     */
    public static final int SPORT_STRENGTH_LOW = 100;//运动强弱 low
    public static final int SPORT_STRENGTH_MIDDLE = 101;//运动强弱 middle
    public static final int SPORT_STRENGTH_HIGHT = 102;//运动强弱 high

    public static final int SPORT_PARTICIPATION_LOW = 100;//参与  low
    public static final int SPORT_PARTICIPATION_MIDDLE = 101;//参与 middle
    public static final int SPORT_PARTICIPATION_HIGHT = 102;//参与 high

    private int mastery;
    private int participation;
    private long sportPlanningId;

    public int getMastery() {
        return mastery;
    }

    public int getParticipation() {
        return participation;
    }

    public long getSportPlanningId() {
        return sportPlanningId;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public void setSportPlanningId(long sportPlanningId) {
        this.sportPlanningId = sportPlanningId;
    }
}
