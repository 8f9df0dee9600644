/*
 * Describes one phase of an education plan: its ids, name, summary, day count, start and end
 * timestamps, an offline flag, and the list of SubPhase entries it contains. NewTrain holds a list
 * of these. All members are plain accessors with no derived values.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class MajorPhase extends Base {
    private int       day;
    private int       educationId;
    private int       educationPhaseId;
    private int       isOffline; // 是否线下
    private int       moduleId;
    private String    name;
    /**
     * Start and end are long values stored as given. Nothing here checks that startTime comes
     * before endTime, or converts units.
     */
    private long      endTime;
    private long      startTime;
    private String    summary;
    /**
     * Typed as Object, so the field holds whatever object the setter received. Callers must check
     * its runtime type before casting, and the same applies to people.
     */
    private Object    offlineScheduleId;
    private Object    people;
    /**
     * Null until set. The getter returns the same list reference, so changes a caller makes to it
     * are shared with this object.
     */
    private List<SubPhase> educationSubPhases;

    public int getDay() {
        return day;
    }

    public int getEducationId() {
        return educationId;
    }

    public int getEducationPhaseId() {
        return educationPhaseId;
    }

    public List<SubPhase> getEducationSubPhases() {
        return educationSubPhases;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public Object getOfflineScheduleId() {
        return offlineScheduleId;
    }

    public Object getPeople() {
        return people;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public void setEducationPhaseId(int educationPhaseId) {
        this.educationPhaseId = educationPhaseId;
    }

    public void setEducationSubPhases(List<SubPhase> educationSubPhases) {
        this.educationSubPhases = educationSubPhases;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineScheduleId(Object offlineScheduleId) {
        this.offlineScheduleId = offlineScheduleId;
    }

    public void setPeople(Object people) {
        this.people = people;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
