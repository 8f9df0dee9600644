/*
 * Holds one entry evaluation record: its id, a title, the evaluation text, and the contract,
 * probation and confirmation times. Every member is a plain getter or setter, so nothing is
 * validated or derived, and the times are only as consistent as the values that were set or parsed
 * into them.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class EntryRecord extends Base {
    /**
     * Times are raw longs that stay 0 when never set; the class fixes no unit and never checks
     * that a start time comes before its end time.
     */
    private long contractEndTime;//合同结束时间
    private long contractStartTime;//合同生效时间
    private long day;//转正时间
    /**
     * The id is a long kept apart from the times, and no setter here checks it against anything.
     */
    private long entryRecordId;//入职评价id
    private String evaluation;//评价内容
    private String name;//标题
    private long probationEntTime;//试用期结束时间
    private long probationStartTime;//试用期开始时间

    public long getContractEndTime() {
        return contractEndTime;
    }

    public long getContractStartTime() {
        return contractStartTime;
    }

    public long getDay() {
        return day;
    }

    public long getEntryRecordId() {
        return entryRecordId;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public String getName() {
        return name;
    }

    public long getProbationEntTime() {
        return probationEntTime;
    }

    public long getProbationStartTime() {
        return probationStartTime;
    }

    public void setContractEndTime(long contractEndTime) {
        this.contractEndTime = contractEndTime;
    }

    public void setContractStartTime(long contractStartTime) {
        this.contractStartTime = contractStartTime;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setEntryRecordId(long entryRecordId) {
        this.entryRecordId = entryRecordId;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProbationEntTime(long probationEntTime) {
        this.probationEntTime = probationEntTime;
    }

    public void setProbationStartTime(long probationStartTime) {
        this.probationStartTime = probationStartTime;
    }
}
