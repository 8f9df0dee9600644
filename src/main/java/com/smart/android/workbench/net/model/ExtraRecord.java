/*
 * Holds one record as a flat set of fields that are read and written only through plain getters
 * and setters, with no checks and no derived values. Each long and int field stays zero, and each
 * String stays null, until its setter runs. A zero id or time therefore cannot be told apart from
 * an unset one by this class alone.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class ExtraRecord extends Base {


    /**
     * Id of the linked approval; stays zero if it is never set.
     */
    private long approvalId;
    private String content;
    private long createTime;
    private long endTime;
    private long extraRecordId;
    /**
     * Kept as a raw int; the class gives its values no meaning and does not check them.
     */
    private int holiday;
    private long organizeId;
    private String organizeName;
    private long personId;
    private String personName;
    /**
     * Neither setter compares startTime with endTime, so an end before the start is stored as
     * given.
     */
    private long startTime;
    /**
     * Stored on its own rather than computed from startTime and endTime, so callers must keep the
     * three consistent themselves.
     */
    private int time;

    public long getApprovalId() {
        return approvalId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExtraRecordId() {
        return extraRecordId;
    }

    public int getHoliday() {
        return holiday;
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

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraRecordId(long extraRecordId) {
        this.extraRecordId = extraRecordId;
    }

    public void setHoliday(int holiday) {
        this.holiday = holiday;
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
}
