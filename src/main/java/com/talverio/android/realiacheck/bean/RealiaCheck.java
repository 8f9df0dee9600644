/*
 * Plain data holder for one spot check, which Gson fills from the list and info responses in
 * RCRemote and which the list adapter reads. It carries counts, room and organize names, the
 * responsible staff, launch and commit times, and the checked items. It has no logic beyond
 * getters and setters. Fields have no initializers, so any key the JSON leaves out keeps the Java
 * default of 0 or null.
 */
package com.talverio.android.realiacheck.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class RealiaCheck extends Base {

    /**
     * The list adapter shows this as the spot-check count, and under status 104 compares it with
     * correctCount to decide whether every item came back correct.
     */
    private int number;
    private int correctCount;//正常数量
    private int errorCount;//异常数量
    private long nextId;//下一条实物核查id
    private String staffName;//负责人员名字
    private int normalCount;
    private int feedbackCount;//已反馈数量
    private String phone;//手机号
    /**
     * The adapter gives a distinct count background to 100, 103, 104 and 105, and clears the
     * background for any other value; 104 also replaces the count text with correctCount/number.
     */
    private int status;
    private long organizeId;
    private long roomId;
    private long staffId;//负责人员id
    /**
     * The adapter passes this value unchanged to DateTime.formatDate for the row's date.
     */
    private long launchTime;//发起时间
    private long commitTime;//提交时间
    private long spotCheckId;//抽查id
    /**
     * The adapter shows this as the row title.
     */
    private String roomName;//房间名
    private String organizeName;//教学点名
    /**
     * Rows of this check; this stays null when the response has no such key, so callers must check
     * it before iterating. Unlike RealiaCheckItem.getImage, its getter never substitutes an empty
     * list.
     */
    private List<RealiaCheckItem> spotCheckRealiaList;
    private int readStatus;
    private int unexaminedCount;//未审批
    private int unsubmittedCount;//未提交

    public long getCommitTime() {
        return this.commitTime;
    }

    public int getCorrectCount() {
        return this.correctCount;
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public int getFeedbackCount() {
        return this.feedbackCount;
    }

    public long getLaunchTime() {
        return this.launchTime;
    }

    public long getNextId() {
        return this.nextId;
    }

    public int getNormalCount() {
        return this.normalCount;
    }

    public int getNumber() {
        return this.number;
    }

    public long getOrganizeId() {
        return this.organizeId;
    }

    public String getOrganizeName() {
        return this.organizeName;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public long getSpotCheckId() {
        return this.spotCheckId;
    }

    public List<RealiaCheckItem> getSpotCheckRealiaList() {
        return this.spotCheckRealiaList;
    }

    public long getStaffId() {
        return this.staffId;
    }

    public String getStaffName() {
        return this.staffName;
    }

    public int getStatus() {
        return this.status;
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
