/*
 * Holds the enrollment and scheduling data of one course assignment. This covers its ids, name,
 * enrolled count and quota, invitation code, creation, start and end times, images, certificate,
 * and settings for a sequential course. Every field has a plain getter and setter with no checks.
 * The only derived value is statusDesc, which turns the numeric status code into one of the four
 * labels in STATUS_DESC.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class CoursePerson extends Base {
    /**
     * Indexed by status minus 100, so the order must stay in line with the codes listed on the
     * status field. Reordering or inserting a label would make statusDesc return the wrong text.
     */
    public static final String[] STATUS_DESC = new String[]{
            "未开始", "进行中", "已结束", "已取消"};
    private long courseAssignmentId;
    private int status;// 状态 100 未开始 101 进行中 102 已结束 103 已取消

    private long courseId;// 课程ID
    private String name;// 课程名称
    private int enroll;// 已报名人数
    private int quota;// 报名限额
    private String code;// 邀请码
    private int factor;
    private long snapshotId;// 快照ID
    /**
     * 添加时间
     */
    private long createTime;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 图片
     */
    private List<String> images;
    /**
     * 证书id
     */
    private long certificateId;
    /**
     * 证书名称
     */
    private String certificateName;
    /**
     * 课程为连续课（若为０则为单点课）
     */
    private int isSequence;
    /**
     * 连续开锁课的天数
     */
    private int day;

    /**
     * 连续开课人数
     */
    private int personCount;

    public long getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCode() {
        return code;
    }

    public long getCourseAssignmentId() {
        return courseAssignmentId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDay() {
        return day;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEnroll() {
        return enroll;
    }

    public int getFactor() {
        return factor;
    }

    /**
     * Returns the stored list reference itself, so changes made by a caller show up in this
     * object. It is null until setImages is called.
     */
    public List<String> getImages() {
        return images;
    }

    public int getIsSequence() {
        return isSequence;
    }

    public String getName() {
        return name;
    }

    public int getPersonCount() {
        return personCount;
    }

    /**
     * Nothing here compares enroll with quota; both values stay exactly as set.
     */
    public int getQuota() {
        return quota;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any code outside 100..103 gives an empty string, including the default 0 before setStatus is
     * called. Otherwise status % 100 is the array index: for example, 102 % 100 = 2 selects the
     * third label, "ended". The range check must come first, because a code such as 104 would give
     * index 4 and throw ArrayIndexOutOfBoundsException.
     */
    public String statusDesc() {
        if (status < 100 || status > 103) {
            return "";
        }
        return STATUS_DESC[status % 100];
    }


    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourseAssignmentId(long courseAssignmentId) {
        this.courseAssignmentId = courseAssignmentId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnroll(int enroll) {
        this.enroll = enroll;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsSequence(int isSequence) {
        this.isSequence = isSequence;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
