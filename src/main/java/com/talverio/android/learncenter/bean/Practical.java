/*
 * Holds one practical assignment record. It carries course, lesson, organisation and staff ids and
 * names, material id and name, video id and type, feedback text, commit and teacher status, a list
 * of material URLs and a list of VideoMaterial. Five int constants from 100 to 104 name status
 * values, and of these only PRACTICAL_STATUS_READ is read here, where isVideo compares it with
 * realiaVideoType. status and realiaVideoIds are typed Object, so callers must check the runtime
 * type before using them. The remaining accessors read and write their fields directly.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class Practical extends Base {

    /**
     * The codes are declared out of numeric order (101, 100, 102, 104, 103); comparisons use the
     * values, not this order.
     */
    public static final int PRACTICAL_STATUS_NOREAD = 101;
    public static final int PRACTICAL_STATUS_READ = 100;
    public static final int PRACTICAL_STATUS_NOCOMMIT = 102;
    public static final int PRACTICAL_STATUS_READFAILURE=104;
    public static final int PRACTICAL_STATUS_READDING=103;

    private int courseId;
    private String courseName;
    private String feedBackDes;
    private boolean lastCommitStatus;
    private int lessonId;
    private int organizeId;
    private String organizeName;
    private int realiaMatterId;
    private String realiaMatterName;
    private long realiaVideoId;
    private int realiaVideoType;
    private int staffId;
    private String staffName;
    /**
     * Typed Object, so whatever was set comes back unchanged and must be cast by the caller; a
     * wrong cast fails with ClassCastException.
     */
    private Object status;
    /**
     * A plain int kept apart from the Object status above and from lastCommitStatus; no method
     * links the three.
     */
    private int teacherRealiaStatus;
    private Object realiaVideoIds;
    private List<String> realiaMatterUrls;
    private List<VideoMaterial> materialVOS;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getFeedBackDes() {
        return feedBackDes;
    }

    public int getLessonId() {
        return lessonId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are shared with this object;
     * null until set.
     */
    public List<VideoMaterial> getMaterialVOS() {
        return materialVOS;
    }

    public int getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public int getRealiaMatterId() {
        return realiaMatterId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public List<String> getRealiaMatterUrls() {
        return realiaMatterUrls;
    }

    public long getRealiaVideoId() {
        return realiaVideoId;
    }

    /**
     * Returns the untyped value exactly as set, possibly null.
     */
    public Object getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public int getRealiaVideoType() {
        return realiaVideoType;
    }

    public int getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public Object getStatus() {
        return status;
    }

    public int getTeacherRealiaStatus() {
        return teacherRealiaStatus;
    }

    public boolean isLastCommitStatus() {
        return lastCommitStatus;
    }

    /**
     * True only when realiaVideoType equals 100, the value of PRACTICAL_STATUS_READ; for example a
     * type of 101 gives false.
     */
    public boolean isVideo(){
        return PRACTICAL_STATUS_READ==realiaVideoType;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setFeedBackDes(String feedBackDes) {
        this.feedBackDes = feedBackDes;
    }

    public void setLastCommitStatus(boolean lastCommitStatus) {
        this.lastCommitStatus = lastCommitStatus;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setMaterialVOS(List<VideoMaterial> materialVOS) {
        this.materialVOS = materialVOS;
    }

    public void setOrganizeId(int organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setRealiaMatterId(int realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public void setRealiaMatterUrls(List<String> realiaMatterUrls) {
        this.realiaMatterUrls = realiaMatterUrls;
    }

    public void setRealiaVideoId(long realiaVideoId) {
        this.realiaVideoId = realiaVideoId;
    }

    public void setRealiaVideoIds(Object realiaVideoIds) {
        this.realiaVideoIds = realiaVideoIds;
    }

    public void setRealiaVideoType(int realiaVideoType) {
        this.realiaVideoType = realiaVideoType;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTeacherRealiaStatus(int teacherRealiaStatus) {
        this.teacherRealiaStatus = teacherRealiaStatus;
    }
}
