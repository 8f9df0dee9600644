/*
 * Holds one row of the training schedule list: a major phase, a sub-phase or a lesson, told apart
 * by phaseType. All three kinds share the same fields. Lesson rows also carry homework, sign-in
 * and learn flags, realia matter ids, feedback video ids and live times copied from the lesson
 * data. isExpand starts true, and the schedule list flips it when a sub-phase's lessons are hidden
 * or shown.
 */
package com.talverio.android.learncenter.ui.v2;

import com.smart.android.utils.DateTime;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class Phase extends Base {

    /**
     * Values for phaseType. The four-argument constructor leaves a row as PHASE_MAJOR.
     */
    public static final int PHASE_MAJOR = 0;
    public static final int PHASE_SUB = 1;
    public static final int PHASE_LESSON = 2;

    /**
     * For a major row this is the education id, for a sub row the sub-phase id, and for a lesson
     * row the lesson id. The schedule list keys collapsed lessons by it.
     */
    private long id;
    //名称
    private String name;
    //类型
    private int type;
    private long startTime, endTime;
    /**
     * Lesson start and end kept as strings, separate from the long times that lesson rows leave at
     * 0.
     */
    private String startTimeForLesson, endTimeForLesson;
    //阶段类型：0大，1子，2课程
    private int phaseType = PHASE_MAJOR;
    private int status;
    //是否展开,默认true
    private boolean isExpand = true;
    //课程是否最后一节
    private boolean isLast = false;
    //是否需要签到
    private int isNeedSign;
    //最后的课程id
    private long lastEducationLessonId;
    //阶段的描述
    private String desc;
    //作业状态
    private int homeworkStatus;
    //作业评分
    private int homeworkScore;
    //作业id
    private long homeworkId;

    //实操作业id
    private List<Long> realiaMatterIds;
    //反馈视频id
    private List<Long> feedBackVidoeIds;

    /**
     * Stored and returned as plain ints; unlike isNeedSign, no boolean getter interprets them.
     */
    private int isEnableLearn;
    private int isLearn;

    //直播
    private long liveStartTime;
    private long liveEndTime;

    /**
     * Leaves type, status and every lesson field at their defaults.
     */
    public Phase(String name, long id, long startTime, long endTime) {
        super();
        this.name = name;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Sets the row kind; used for major and sub rows.
     */
    public Phase(String name, long id, long startTime, long endTime, int type, int phaseType, int status) {
        this(name, id, startTime, endTime);
        this.type = type;
        this.phaseType = phaseType;
        this.status = status;
    }

    /**
     * Same as the seven-argument constructor plus homeworkId, which comes third, before the times.
     * Both constructors take a run of long arguments, so the order decides which field each value
     * lands in.
     */
    public Phase(String name, long id, long homeworkId, long startTime, long endTime, int type, int phaseType, int status) {
        this(name, id, startTime, endTime);
        this.type = type;
        this.phaseType = phaseType;
        this.status = status;
        this.homeworkId = homeworkId;
    }

    public String getDesc() {
        return desc;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeForLesson() {
        return endTimeForLesson;
    }

    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getHomeworkScore() {
        return homeworkScore;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public long getId() {
        return id;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public String getName() {
        return name;
    }

    public int getPhaseType() {
        return phaseType;
    }

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeForLesson() {
        return startTimeForLesson;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Joins the start and end times, each formatted by DateTime with the pattern MM/dd, with a
     * hyphen between them.
     */
    public String getUITime() {
        return new DateTime(startTime).format2("MM/dd") + "-" + new DateTime(endTime).format2("MM/dd");
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * True only when the stored value is exactly 1.
     */
    public boolean isNeedSign() {
        return isNeedSign == 1;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeForLesson(String endTimeForLesson) {
        this.endTimeForLesson = endTimeForLesson;
    }

    /**
     * Records the flag only; adding or removing the lesson rows is up to the caller.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFeedBackVidoeIds(List<Long> feedBackVidoeIds) {
        this.feedBackVidoeIds = feedBackVidoeIds;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkScore(int homeworkScore) {
        this.homeworkScore = homeworkScore;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsEnableLearn(int isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public void setIsNeedSign(int isNeedSign) {
        this.isNeedSign = isNeedSign;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhaseType(int phaseType) {
        this.phaseType = phaseType;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeForLesson(String startTimeForLesson) {
        this.startTimeForLesson = startTimeForLesson;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }


}
