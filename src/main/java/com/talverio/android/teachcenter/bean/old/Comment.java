/*
 * Holds one evaluation comment linking a staff member and a student, with dates, type codes and
 * the content. It offers boolean views of the stored codes. The getters for day, endDay,
 * studentId, time and type turn a null boxed value into 0, so callers get a primitive without a
 * null check. The remaining boxed getters return null as stored. toString lists the evaluation,
 * student, staff, date and type fields and then appends Base's own toString.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

public class Comment extends Base {
    /**
     * Type codes that may be stored in type. Only the class-comment code is compared by the shown
     * code, in isCommentForClass.
     */
    private static final int COMMENT_TYPE_CLASS_COMMENT = 116;
    private static final int COMMENT_TYPE_COMMENT = 102;
    private static final int COMMENT_TYPE_DESSERT = 108;
    private static final int COMMENT_TYPE_DRAW = 115;
    private static final int COMMENT_TYPE_LIFE = 104;
    private static final int COMMENT_TYPE_LUNCH = 107;
    private static final int COMMENT_TYPE_OTHER = 109;
    private static final int COMMENT_TYPE_PERFORMANCE = 101;
    private static final int COMMENT_TYPE_SCHOOL_OFF = 111;
    private static final int COMMENT_TYPE_SCHOOL_TIME = 110;
    private static final int COMMENT_TYPE_SEND_MESSAGE = 112;
    private static final int COMMENT_TYPE_SEVERAL_TEACH = 113;
    private static final int COMMENT_TYPE_SIESTA = 106;
    private static final int COMMENT_TYPE_SPECIAL = 105;
    private static final int COMMENT_TYPE_SPORT = 103;
    private static final int COMMENT_TYPE_SPORT_ACTIVE = 114;
    private static final int COMMENT_TYPE_WORK = 100;
    private Long classRoomId;
    private String content;
    private Long day;
    private Long endDay;
    private Long evaluationId;
    /**
     * Primitive int, so it reads 0 when unset. The same holds for isEnableEdit and staffSex,
     * unlike the boxed fields around them.
     */
    private int evaluationType;
    private int isEnableEdit;
    private String staffAvatar;
    private Long staffId;
    private String staffName;
    private int staffSex;

    private String studentAvatar;
    private Long studentId;

    /**
     * Returns the boxed value as stored and may be null. isMan handles that case separately.
     */
    public Integer getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(Integer studentSex) {
        this.studentSex = studentSex;
    }

    private String studentName;
    private Integer studentSex;
    private Long time;

    private Integer type;

    /**
     * Unboxes type for the comparison, so type must be non-null when this is called, or a
     * NullPointerException is thrown. It is true only for 116.
     */
    public boolean isCommentForClass() {
        return type == COMMENT_TYPE_CLASS_COMMENT;
    }

    /**
     * Only the value 1 counts as editable. 0 and any other number return false.
     */
    public boolean isEnableEdit() {
        return isEnableEdit == 1;
    }

    /**
     * A null studentSex returns true. Otherwise only the codes 101 and 100 return true, so 102
     * returns false.
     */
    public boolean isMan() {
        if (studentSex == null) {
            return true;
        }
        return studentSex == 101 || studentSex == 100;
    }

    /**
     * Checks the same two codes as isMan. staffSex is primitive, so an unset value of 0 returns
     * false, where an unset student sex returns true.
     */
    public boolean isTeacherMan() {
        return staffSex == 101 || staffSex == 100;
    }

    public Long getClassRoomId() {
        return classRoomId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Converts a null day to 0 so the long return never unboxes null. getEndDay, getStudentId,
     * getTime and getType follow the same rule.
     */
    public long getDay() {
        if (day == null) {
            return 0;
        }
        return day;
    }

    public long getEndDay() {
        if (endDay == null)
            return 0;
        return endDay;
    }

    public Long getEvaluationId() {
        return evaluationId;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public int getIsEnableEdit() {
        return isEnableEdit;
    }

    public String getStaffAvatar() {
        return staffAvatar;
    }

    public Long getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public long getStudentId() {
        if (studentId == null)
            return 0;
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public long getTime() {
        if (time == null)
            return 0;
        return time;
    }

    /**
     * Returns 0 for a null type, while isCommentForClass needs type to be non-null.
     */
    public int getType() {
        if (type == null)
            return 0;
        return type;
    }

    public void setClassRoomId(Long classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDay(Long day) {
        this.day = day;
    }

    public void setEndDay(Long endDay) {
        this.endDay = endDay;
    }

    public void setEvaluationId(Long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    /**
     * Store 1 here to make isEnableEdit true.
     */
    public void setIsEnableEdit(int isEnableEdit) {
        this.isEnableEdit = isEnableEdit;
    }

    public void setStaffAvatar(String staffAvatar) {
        this.staffAvatar = staffAvatar;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "evaluationId=" + evaluationId +
                ", studentId=" + studentId +
                ", studentName='" + studentName + '\'' +
                ", studentAvatar='" + studentAvatar + '\'' +
                ", day=" + day +
                ", endDay=" + endDay +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", staffId=" + staffId +
                ", staffName='" + staffName + '\'' +
                ", time=" + time +
                ", classRoomId=" + classRoomId +
                ", staffAvatar='" + staffAvatar + '\'' +
                ", studentSex=" + studentSex +
                ", staffSex=" + staffSex +
                ", evaluationType=" + evaluationType +
                ", isEnableEdit=" + isEnableEdit +
                "} " + super.toString();
    }
}
