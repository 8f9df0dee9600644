/*
 * Holds one person's attendance summary: organisation, id, name, avatar and role, a set of integer
 * counts and durations, and the per-day records in days. Every member is a plain getter or setter,
 * so no count is derived from days or from another count, and the code that fills the model has to
 * keep them consistent.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class ClockStatisticsModel extends Base {
    /**
     * The identity fields are strings except personId, which is the only long.
     */
    private String organize;// 	机构
    private long personId;// 	人员id
    private String name;// 	人员名称
    private String avatar;// 	人员头像
    private String role;//  岗位名称
    /**
     * The counts are independent ints that default to 0; nothing here checks, for instance, that
     * attendAmount stays at or below shouldAttendAmount or that lateAmount matches the late
     * entries in days.
     */
    private int shouldAttendAmount;// 	应出勤天数
    private int attendAmount;// 	实际出勤天数
    private int lackAmount;// 	缺卡次数
    private int outsideAmount;// 	外勤次数
    private int lateAmount;//  	迟到次数
    private int earlyAmount;//  	早退次数
    private int absenceAmount;// 	旷工次数
    private int tripAmount;// 	出差天数
    private int restAmount;// 	休假天数
    /**
     * The four durations are ints whose unit this class does not fix, so the code that fills them
     * and the code that shows them must agree on it, and fractional amounts cannot be held.
     */
    private int leaveTime;// 	请假时长
    private int outTime;// 	外出时长
    private int extraTime;// 	加班时长
    private int rotateTime;// 	调休时长
    /**
     * Per-day details, null until set; getDays and setDays pass the list reference through
     * unchanged, so edits to the returned list alter this model.
     */
    private ArrayList<SignAllDayModel> days;

    public int getAbsenceAmount() {
        return absenceAmount;
    }

    public int getAttendAmount() {
        return attendAmount;
    }

    public String getAvatar() {
        return avatar;
    }

    public ArrayList<SignAllDayModel> getDays() {
        return days;
    }

    public int getEarlyAmount() {
        return earlyAmount;
    }

    public int getExtraTime() {
        return extraTime;
    }

    public int getLackAmount() {
        return lackAmount;
    }

    public int getLateAmount() {
        return lateAmount;
    }

    public int getLeaveTime() {
        return leaveTime;
    }

    public String getName() {
        return name;
    }

    public String getOrganize() {
        return organize;
    }

    public int getOutTime() {
        return outTime;
    }

    public int getOutsideAmount() {
        return outsideAmount;
    }

    public long getPersonId() {
        return personId;
    }

    public int getRestAmount() {
        return restAmount;
    }

    public String getRole() {
        return role;
    }

    public int getRotateTime() {
        return rotateTime;
    }

    public int getShouldAttendAmount() {
        return shouldAttendAmount;
    }

    public int getTripAmount() {
        return tripAmount;
    }

    public void setAbsenceAmount(int absenceAmount) {
        this.absenceAmount = absenceAmount;
    }

    public void setAttendAmount(int attendAmount) {
        this.attendAmount = attendAmount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDays(ArrayList<SignAllDayModel> days) {
        this.days = days;
    }

    public void setEarlyAmount(int earlyAmount) {
        this.earlyAmount = earlyAmount;
    }

    public void setExtraTime(int extraTime) {
        this.extraTime = extraTime;
    }

    public void setLackAmount(int lackAmount) {
        this.lackAmount = lackAmount;
    }

    public void setLateAmount(int lateAmount) {
        this.lateAmount = lateAmount;
    }

    public void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganize(String organize) {
        this.organize = organize;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    public void setOutsideAmount(int outsideAmount) {
        this.outsideAmount = outsideAmount;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setRestAmount(int restAmount) {
        this.restAmount = restAmount;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRotateTime(int rotateTime) {
        this.rotateTime = rotateTime;
    }

    public void setShouldAttendAmount(int shouldAttendAmount) {
        this.shouldAttendAmount = shouldAttendAmount;
    }

    public void setTripAmount(int tripAmount) {
        this.tripAmount = tripAmount;
    }
}
