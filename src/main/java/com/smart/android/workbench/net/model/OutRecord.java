/*
 * Holds one record with a time window, an organisation and a person, through plain getters and
 * setters that do no checks. Its fields match the other record classes in this package except for
 * personId, which is a String. Numbers default to zero and Strings to null.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class OutRecord extends Base{


    private long approvalId;
    private String content;
    private long endTime;
    private long organizeId;
    private String organizeName;
    private long outRecordId;
    /**
     * Typed String here but long in the sibling record classes, so matching people across record
     * types needs a conversion, and a non-numeric value would fail Long.parseLong.
     */
    private String personId;
    private String personName;
    /**
     * No check ties startTime to endTime or to time.
     */
    private long startTime;
    private int time;

    public long getApprovalId() {
        return approvalId;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public long getOutRecordId() {
        return outRecordId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTime() {
        return time;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setOutRecordId(long outRecordId) {
        this.outRecordId = outRecordId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
