/*
 * Holds one record tied to a person and an approval, with a day, an evaluation text and a
 * probation end time. Each field has a plain getter and setter. Nothing compares day with
 * probationEndTime, and the longs stay zero until set.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

/**
 * Class name and accessors use a lowercase r, and RecordInfo refers to it by this exact name.
 */
public class Officialrecord extends Base{


    private long approvalId;
    /**
     * A single long with no unit fixed by this class.
     */
    private long day;
    private String evaluation;
    private long officialRecordId;
    private long personId;
    private String personName;
    /**
     * Stored separately from day; no ordering between the two is enforced.
     */
    private long probationEndTime;

    public long getApprovalId() {
        return approvalId;
    }

    public long getDay() {
        return day;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public long getOfficialRecordId() {
        return officialRecordId;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public long getProbationEndTime() {
        return probationEndTime;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setOfficialRecordId(long officialRecordId) {
        this.officialRecordId = officialRecordId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setProbationEndTime(long probationEndTime) {
        this.probationEndTime = probationEndTime;
    }
}
