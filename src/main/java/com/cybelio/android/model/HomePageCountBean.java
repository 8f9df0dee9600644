/*
 * Serializable holder for home page figures: learning, paper, course and mission totals,
 * attendance and approval counts, the user's name and avatar, organization and role names, and a
 * list of leaders. No setter is shown, so the fields are filled only by code that assigns private
 * fields directly. Several int fields act as flags, and their boolean getters treat only the value
 * 1 as true.
 */
package com.cybelio.android.model;

import java.io.Serializable;
import java.util.List;

public class HomePageCountBean implements Serializable {

    /**
     * 最新的学习
     */
    private int learningTotal;
    /**
     * 机构管理的年级
     */
    private String organizeNames;
    /**
     * 试卷总数
     */
    private int paperTotal;
    /**
     * 个人总的学习时间
     */
    private int courseTotal;
    /**
     * 培训总数
     */
    private int missionTotal;
    /**
     * 待办总数
     */
    private int waitMissionTotal;
    /**
     * 我做的总数
     */
    private int myTotal;
    /**
     * 通过的总数
     */
    private int passTotal;

    /**
     * 需要签到了
     */
    private int attendAmount;
    /**
     * 课表记录总次数
     */
    private int shouldAttendAmount;

    private int copyNoReadAmount;

    /**
     * 用户的名字
     */
    private String name;
    /**
     * 用户的头像
     */
    private String avatar;
    /**
     * 异常的记录
     */
    private int excptionDay;
    /**
     * 该记录考勤加班的时间
     */
    private int extraTime;

    /**
     * isSignCountAccess reads only 1 as true, so 0, 2 or any other value gives false.
     */
    private int isSignCount;

    /**
     * 是否授权审批功能（0代表不授权，1是授权）
     */
    private int isApproval;

    /**
     * 是否展示培训
     */
    private int isTrain;

    /**
     * Null until assigned. getLeaders hands out this list itself.
     */
    private List<Leader> leaders;
    /**
     * 需要审批信息
     */
    private int doTotal;
    private int approvalTotal;
    /**
     * 角色名称
     */
    private String roleNames;


    public int getLearningTotal() {
        return learningTotal;
    }

    public int getPaperTotal() {
        return paperTotal;
    }

    public int getCourseTotal() {
        return courseTotal;
    }

    public int getMissionTotal() {
        return missionTotal;
    }


    public String getName() {
        return name;
    }

    public int getExcptionDay() {
        return excptionDay;
    }

    public int getExtraTime() {
        return extraTime;
    }

    public int getWaitMissionTotal() {
        return waitMissionTotal;
    }

    public int getMyTotal() {
        return myTotal;
    }

    public int getPassTotal() {
        return passTotal;
    }

    public int getAttendAmount() {
        return attendAmount;
    }

    public int getCopyNoReadAmount() {
        return copyNoReadAmount;
    }

    public boolean isSignCountAccess() {
        return isSignCount == 1;
    }

    public int getShouldAttendAmount() {
        return shouldAttendAmount;
    }

    /**
     * Joins two fields as organizeNames(roleNames). For example, "A" and "B" give "A(B)", and a
     * null field prints as the text null.
     */
    public String getOrganizeNameUI() {
        return String.format("%s(%s)", organizeNames, roleNames);
    }

    public int getDoTotal() {
        return doTotal;
    }

    public int getApprovalTotal() {
        return approvalTotal;
    }

    /**
     * Per the field comment, only 1 grants approval access. Anything else, including an unset 0,
     * denies it.
     */
    public boolean isApprovalAcess() {
        return isApproval == 1;
    }

    /**
     * Follows the same rule: true only for 1.
     */
    public boolean isTrainAccess() {
        return isTrain == 1;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Leader> getLeaders() {
        return leaders;
    }

    /**
     * A non-static inner class, so each Leader is bound to an enclosing HomePageCountBean.
     * Serializing a Leader therefore also serializes that outer object.
     */
    public class Leader implements Serializable {

        public String name;
    }
}
