/*
 * Represents a person's enrollment in a course: ids for the course, template, assignment and
 * person, progress counters in class hours, and timestamps for first learning, last learning and
 * finish. It also holds the last lesson touched, a catalog list and images. allotStatusDesc is the
 * one derived value and turns the allot status code into a label from ALLOTSTATUS_DESC; the other
 * members are plain getters and setters. Primitive fields read as 0 until set, while lists and
 * strings read as null.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class MyCourse extends Base {
    /**
     * Labels for allot status codes 100 to 103, in that order: not started, in progress, ended,
     * cancelled. allotStatusDesc indexes the array by the code's remainder after 100, so
     * reordering it relabels every status.
     */
    public static final String[] ALLOTSTATUS_DESC = { "未开始", "进行中", "已结束", "已取消" };

    private int agreeNotification;
    /**
     * Allot status code, read through allotStatusDesc. It is separate from status below, which
     * nothing here maps to text.
     */
    private int allotStatus;
    private long certificateId;
    /**
     * The three class-hour counters are stored independently. Nothing here derives one from
     * another or checks that classHourLearn stays within classHourTotal, so a progress ratio must
     * guard against a total of 0.
     */
    private int classHourLearn;
    private int classHourNumber;
    private int classHourTotal;
    private String code;
    private String contact;
    private long courseAssignmentId;
    private long courseTemplateId;
    private List<CourseCatalog> courseCatalogs;
    private long coursePersonId;
    /**
     * startTime and endTime are plain long values stored as given, and no ordering between them is
     * enforced here.
     */
    private long endTime;
    private int factor;
    private long finishTime;
    private long firstLearnTime;
    /**
     * The id and name of the last lesson are set separately, so they can disagree if only one is
     * updated.
     */
    private long lastEducationLessonId;
    private String lastEducationLessonName;
    private long lastLearnTime;
    private String name;
    private int notification;
    private long personId;
    private String personName;
    private long startTime;
    private int status;
    private String summary;
    private String title;
    /**
     * images and courseCatalogs are stored and returned by reference without copying, so edits to
     * a returned list change this object's data.
     */
    private List<String> images;

    /**
     * Display text for allot status codes 100-103; empty for any other value.
     */
    public String allotStatusDesc() {
        // Starts empty, so out-of-range codes, including the default 0 of an unset field, yield ""
        // rather than null or an exception.
        String res = "";
        // The bounds check keeps the index within the four labels: 101 % 100 = 1 gives "进行中",
        // while 104 or 99 fall through and return the empty string.
        if (allotStatus >= 100 && allotStatus <= 103) {
            res = ALLOTSTATUS_DESC[allotStatus % 100];
        }
        return res;
    }

    public int getAgreeNotification() {
        return agreeNotification;
    }

    public int getAllotStatus() {
        return allotStatus;
    }

    public long getCertificateId() {
        return certificateId;
    }

    public int getClassHourLearn() {
        return classHourLearn;
    }

    public int getClassHourNumber() {
        return classHourNumber;
    }

    public int getClassHourTotal() {
        return classHourTotal;
    }

    public String getCode() {
        return code;
    }

    public String getContact() {
        return contact;
    }

    public long getCourseAssignmentId() {
        return courseAssignmentId;
    }

    public List<CourseCatalog> getCourseCatalogs() {
        return courseCatalogs;
    }

    public long getCoursePersonId() {
        return coursePersonId;
    }

    public long getCourseTemplateId() {
        return courseTemplateId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFactor() {
        return factor;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getFirstLearnTime() {
        return firstLearnTime;
    }

    public List<String> getImages() {
        return images;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public String getLastEducationLessonName() {
        return lastEducationLessonName;
    }

    public long getLastLearnTime() {
        return lastLearnTime;
    }

    public String getName() {
        return name;
    }

    public int getNotification() {
        return notification;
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

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setAgreeNotification(int agreeNotification) {
        this.agreeNotification = agreeNotification;
    }

    public void setAllotStatus(int allotStatus) {
        this.allotStatus = allotStatus;
    }

    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    public void setClassHourLearn(int classHourLearn) {
        this.classHourLearn = classHourLearn;
    }

    public void setClassHourNumber(int classHourNumber) {
        this.classHourNumber = classHourNumber;
    }

    public void setClassHourTotal(int classHourTotal) {
        this.classHourTotal = classHourTotal;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCourseAssignmentId(long courseAssignmentId) {
        this.courseAssignmentId = courseAssignmentId;
    }

    public void setCourseCatalogs(List<CourseCatalog> courseCatalogs) {
        this.courseCatalogs = courseCatalogs;
    }

    public void setCoursePersonId(long coursePersonId) {
        this.coursePersonId = coursePersonId;
    }

    public void setCourseTemplateId(long courseTemplateId) {
        this.courseTemplateId = courseTemplateId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFirstLearnTime(long firstLearnTime) {
        this.firstLearnTime = firstLearnTime;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public void setLastEducationLessonName(String lastEducationLessonName) {
        this.lastEducationLessonName = lastEducationLessonName;
    }

    public void setLastLearnTime(long lastLearnTime) {
        this.lastLearnTime = lastLearnTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(int notification) {
        this.notification = notification;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
