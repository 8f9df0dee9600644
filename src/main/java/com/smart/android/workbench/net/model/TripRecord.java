/*
 * Holds one field-trip record linked to an approval: who travelled, their organization,
 * destination, transport, reason, start and end times, a time amount and the approval id. It is a
 * plain bean whose setters store values unchecked and whose getters return them unchanged, so
 * every rule about these values lives with whoever fills them.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

/**
 * 出差审批完后的，外勤记录
 */
public class TripRecord extends Base {


    /**
     * tripRecordId : 1
     * personId : 1
     * personName : 张三
     * organizeId : 1
     * organizeName : 组织名称
     * address : 出差地点
     * transportation : 交通工具
     * content : 事由
     * startTime : 1510018559000
     * endTime : 1510018559000
     * time : 12
     * approvalId : 1
     */

    private long tripRecordId;
    /**
     * Person and organization each come as an id plus a display name that are set independently,
     * so nothing keeps a name in step with its id.
     */
    private long personId;
    private String personName;
    private long organizeId;
    private String organizeName;
    private String address;
    private String transportation;
    private String content;
    /**
     * startTime and endTime are plain longs and are not checked against each other, so an end
     * before the start is kept as given.
     */
    private long startTime;
    private long endTime;
    /**
     * time is an int kept apart from startTime and endTime; it is not derived from them, so the
     * two can disagree.
     */
    private int time;
    /**
     * approvalId is the only link from this record to an approval; it is kept as a bare long with
     * no lookup here.
     */
    private long approvalId;

    public String getAddress() {
        return address;
    }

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

    public String getTransportation() {
        return transportation;
    }

    public long getTripRecordId() {
        return tripRecordId;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public void setTripRecordId(long tripRecordId) {
        this.tripRecordId = tripRecordId;
    }
}
