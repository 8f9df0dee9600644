/*
 * Summarises one spot check: who launched it and when, the organisation and room it covers,
 * several counters and status fields, plus spotCheckRealiaList holding RealiaCheckItem entries.
 * Every field is filled through its setter and read back unchanged; nothing in the class derives
 * one value from another.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 实体：老师的抽查 简要
 */
public class RealiaCheck extends Base {

    /**
     * commitTime and launchTime are plain longs that default to 0; no method here formats or
     * compares them.
     */
    private long commitTime;

    /**
     * The counters from correctCount to unsubmittedCount are independent ints: no code here sums
     * them or checks them against the size of spotCheckRealiaList, so callers that rely on them
     * adding up must keep them consistent.
     */
    private int correctCount;

    private int errorCount;

    private int feedbackCount;

    private long launchTime;

    /**
     * Only stored and returned here; no method follows it to another check.
     */
    private long nextId;

    private int normalCount;

    private int number;

    private long organizeId;

    private String organizeName;

    private String phone;

    /**
     * readStatus and status are separate int codes, and this class gives neither a range nor a
     * meaning.
     */
    private int readStatus;

    private long roomId;

    private String roomName;

    /**
     * Each RealiaCheckItem also carries a spotCheckId; nothing here ties the two values together.
     */
    private long spotCheckId;

    /**
     * Null until setSpotCheckRealiaList runs; the getter returns the stored list itself, so edits
     * made through it change this object.
     */
    private List<RealiaCheckItem> spotCheckRealiaList;

    private long staffId;

    private String staffName;

    private int status;

    private int unexaminedCount;

    private int unsubmittedCount;

    public long getCommitTime() {
        return commitTime;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public long getNextId() {
        return nextId;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public int getNumber() {
        return number;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public String getPhone() {
        return phone;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getSpotCheckId() {
        return spotCheckId;
    }

    public List<RealiaCheckItem> getSpotCheckRealiaList() {
        return spotCheckRealiaList;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public int getStatus() {
        return status;
    }

    public int getUnexaminedCount() {
        return unexaminedCount;
    }

    public int getUnsubmittedCount() {
        return unsubmittedCount;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setFeedbackCount(int feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public void setNextId(long nextId) {
        this.nextId = nextId;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSpotCheckId(long spotCheckId) {
        this.spotCheckId = spotCheckId;
    }

    public void setSpotCheckRealiaList(List<RealiaCheckItem> spotCheckRealiaList) {
        this.spotCheckRealiaList = spotCheckRealiaList;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnexaminedCount(int unexaminedCount) {
        this.unexaminedCount = unexaminedCount;
    }

    public void setUnsubmittedCount(int unsubmittedCount) {
        this.unsubmittedCount = unsubmittedCount;
    }
}
