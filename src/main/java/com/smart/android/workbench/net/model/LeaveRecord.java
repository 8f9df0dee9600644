/*
 * Holds one record with a time window, a person and an organisation, each stored through a plain
 * getter and setter. Nothing checks that endTime follows startTime, or that time matches their
 * span. Numeric fields default to zero and Strings to null until set.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class LeaveRecord extends Base{


    private long approvalId;
    private String content;
    private long endTime;
    private long leaveRecordId;
    private long organizeId;
    private String organizeName;
    private long personId;
    private String personName;
    /**
     * Set independently of endTime; setters do no ordering check.
     */
    private long startTime;
    /**
     * Stored as given, with no unit enforced and no link to the start and end values.
     */
    private int time;
    /**
     * A String here, while the other classes in this package keep their type code as an int, so
     * values cannot be compared between them without conversion.
     */
    private String type;

    public long getApprovalId() {
        return approvalId;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLeaveRecordId() {
        return leaveRecordId;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public long getPersonId() {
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

    public String getType() {
        return type;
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

    public void setLeaveRecordId(long leaveRecordId) {
        this.leaveRecordId = leaveRecordId;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setPersonId(long personId) {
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

    public void setType(String type) {
        this.type = type;
    }
}
