/*
 * Holds one training record as a plain data bean, with status codes, time bounds, counts,
 * last-learned position and a list of CourseVo entries. Most numeric fields are boxed and read
 * back as primitives through Utility.intOrZero or Utility.longOrZero. The last-learn Long getters,
 * the String getters and the course list return the field as stored, so they can be null. Only
 * getUITrainDate and isTrainEnd compute anything; every other method reads or writes one field.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.util.List;

@Deprecated
public class Train extends Base {
    /**
     * The five training status codes run from 100 to 104 and are compared only against
     * trainStatus, never against status or studyOrderStatus.
     */
    public static final int TRAIN_STATUS_NO_START = 100;
    public static final int TRAIN_STATUS_START = 101;
    public static final int TRAIN_STATUS_CANCEL = 102;
    public static final int TRAIN_STATUS_PASS = 103;
    public static final int TRAIN_STATUS_REJECT = 104;

    private Long courseId;
    private Long endTime;
    private Long lastLearnCourseId;
    private Long lastLearnLessonId;
    private String lastLearnLessonName;
    private Long lastLearnTime;
    private Long lessonId;
    private Integer staffAmount;
    private Long staffId;
    private Long startTime;
    /**
     * Separate from trainStatus; it is boxed, and its getter goes through intOrZero.
     */
    private Integer status;
    private Integer studyOrderStatus;
    private Long trainId;
    private String trainImage;
    private String trainName;
    private Long trainStaffId;
    /**
     * Primitive, so it starts at 0, which matches none of the TRAIN_STATUS constants until it is
     * set.
     */
    private int trainStatus;
    private Integer videoStudyStatus;

    private Integer lessonAmount;
    private Integer courseAmount;
    private List<CourseVo> courseVOs;

    private int realiaMatterAmount;

    /**
     * Primitive fields like this start at 0 and are returned without a helper.
     */
    private int learnVideoCount;//——观看的视频数
    private long firstLearnTime;//————第一次学习时间

    public Train() {
    }

    /**
     * Boxed counters and ids are unwrapped here through Utility helpers, so callers always get a
     * primitive.
     */
    public int getCourseAmount() {
        return Utility.intOrZero(courseAmount);
    }

    public long getCourseId() {
        return Utility.longOrZero(courseId);
    }

    public List<CourseVo> getCourseVos() {
        return courseVOs;
    }

    public long getEndTime() {
        return Utility.longOrZero(endTime);
    }

    public long getFirstLearnTime() {
        return firstLearnTime;
    }

    /**
     * Returns the boxed value as stored; it is null until set, so a caller that unboxes it must
     * check for null first.
     */
    public Long getLastLearnCourseId() {
        return lastLearnCourseId;
    }

    public Long getLastLearnLessonId() {
        return lastLearnLessonId;
    }

    public String getLastLearnLessonName() {
        return lastLearnLessonName;
    }

    public Long getLastLearnTime() {
        return lastLearnTime;
    }

    public int getLearnVideoCount() {
        return learnVideoCount;
    }

    public int getLessonAmount() {
        return Utility.intOrZero(lessonAmount);
    }

    public long getLessonId() {
        return Utility.longOrZero(lessonId);
    }

    public int getRealiaMatterAmount() {
        return realiaMatterAmount;
    }

    public int getStaffAmount() {
        return Utility.intOrZero(staffAmount);
    }

    public long getStaffId() {
        return Utility.longOrZero(staffId);
    }

    public long getStartTime() {
        return Utility.longOrZero(startTime);
    }

    public int getStatus() {
        return Utility.intOrZero(status);
    }

    public int getStudyOrderStatus() {
        return Utility.intOrZero(studyOrderStatus);
    }

    public long getTrainId() {
        return Utility.longOrZero(trainId);
    }

    public String getTrainImage() {
        return trainImage;
    }

    public String getTrainName() {
        return trainName;
    }

    public long getTrainStaffId() {
        return Utility.longOrZero(trainStaffId);
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    /**
     * Formats both bounds with DateTime.formatTime and joins them with a hyphen as "start-end".
     * Unset times first pass through longOrZero.
     */
    public String getUITrainDate() {
        return String.format("%s-%s", DateTime.formatTime(getStartTime()), DateTime.formatTime(getEndTime()));
    }

    public int getVideoStudyStatus() {
        return Utility.intOrZero(videoStudyStatus);
    }

    /**
     * Compares only with TRAIN_STATUS_CANCEL (102). TRAIN_STATUS_PASS (103) and
     * TRAIN_STATUS_REJECT (104) return false, as does an unset trainStatus of 0.
     */
    public boolean isTrainEnd() {
        return TRAIN_STATUS_CANCEL == trainStatus;
    }

    public void setCourseAmount(Integer courseAmount) {
        this.courseAmount = courseAmount;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getCourseVos.
     */
    public void setCourseVos(List<CourseVo> courseVOs) {
        this.courseVOs = courseVOs;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFirstLearnTime(long firstLearnTime) {
        this.firstLearnTime = firstLearnTime;
    }

    public void setLastLearnCourseId(Long lastLearnCourseId) {
        this.lastLearnCourseId = lastLearnCourseId;
    }

    public void setLastLearnLessonId(Long lastLearnLessonId) {
        this.lastLearnLessonId = lastLearnLessonId;
    }

    public void setLastLearnLessonName(String lastLearnLessonName) {
        this.lastLearnLessonName = lastLearnLessonName;
    }

    public void setLastLearnTime(Long lastLearnTime) {
        this.lastLearnTime = lastLearnTime;
    }

    public void setLearnVideoCount(int learnVideoCount) {
        this.learnVideoCount = learnVideoCount;
    }

    public void setLessonAmount(Integer lessonAmount) {
        this.lessonAmount = lessonAmount;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public void setRealiaMatterAmount(int realiaMatterAmount) {
        this.realiaMatterAmount = realiaMatterAmount;
    }

    public void setStaffAmount(Integer staffAmount) {
        this.staffAmount = staffAmount;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudyOrderStatus(Integer studyOrderStatus) {
        this.studyOrderStatus = studyOrderStatus;
    }

    public void setTrainId(Long trainId) {
        this.trainId = trainId;
    }

    public void setTrainImage(String trainImage) {
        this.trainImage = trainImage;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public void setTrainStaffId(Long trainStaffId) {
        this.trainStaffId = trainStaffId;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public void setVideoStudyStatus(Integer videoStudyStatus) {
        this.videoStudyStatus = videoStudyStatus;
    }
}
