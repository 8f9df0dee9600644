/*
 * Extends SkillPlan with a book planning id and three int type codes for expression, image and
 * interest.
 */
package com.talverio.android.teachcenter.bean.old;

public class SkillPlanDraw extends SkillPlan{
    /**
     * Three level codes, 100, 101 and 102, the same numbers SkillPlanSport uses for its strength
     * and participation codes.
     */
    public static final int LEVEL_LOW = 100;
    public static final int LEVEL_MIDDLE = 101;
    public static final int LEVEL_HIGH = 102;

    /**
     * Fixed sets of three Chinese labels each, private and static, so every instance shares them.
     */
    private static final String[] INTERESTTYPES = new String[]{"模仿","喜欢","专注"};
    private static final String[] UNDERSTANDTYPES = new String[]{"指认","描述","理解"};
    private static final String[] COMMUNCIATIONTYPES = new String[]{"应答","互动","表达"};

    private long bookPlanningId;
    private int expressType;
    private int imageType;
    private int interestType;

    public long getBookPlanningId() {
        return bookPlanningId;
    }

    public int getExpressType() {
        return expressType;
    }

    public int getImageType() {
        return imageType;
    }

    public int getInterestType() {
        return interestType;
    }

    public void setBookPlanningId(long bookPlanningId) {
        this.bookPlanningId = bookPlanningId;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setInterestType(int interestType) {
        this.interestType = interestType;
    }
}
