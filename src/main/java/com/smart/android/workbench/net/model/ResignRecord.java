/*
 * Holds one record with a day, an evaluation text, an approval id and a person, through plain
 * accessors that do no checks. Longs stay zero and Strings null until set.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class ResignRecord extends Base{


    private long approvalId;
    /**
     * A long with no unit fixed by this class.
     */
    private long day;
    private String evaluation;
    private long personId;
    private String personName;
    private long resignRecordId;

    public long getApprovalId() {
        return approvalId;
    }

    public long getDay() {
        return day;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public long getResignRecordId() {
        return resignRecordId;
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

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setResignRecordId(long resignRecordId) {
        this.resignRecordId = resignRecordId;
    }
}
