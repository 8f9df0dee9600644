/*
 * Holds one sub-phase record. It has its own id and the ids of its education, phase, sub-phase and
 * module, plus a name, rank, duration, status and two flags held as ints. It also has start and
 * end times as longs, lesson totals, and the list of LessonPhase entries it contains. Every
 * accessor reads or writes its field directly, and nothing is computed or checked.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class SubPhase extends Base {

    private int duration;
    private int educationId;
    private int educationPhaseId;
    /**
     * educationSubPhaseId and id are distinct fields with separate setters; nothing here makes
     * them equal, so do not assume one from the other.
     */
    private int educationSubPhaseId;
    private long endTime;
    private int id;
    /**
     * isLearn and isSequence are ints, not booleans, so any int can be stored and the getters
     * return it unchanged; callers decide which values count as set.
     */
    private int isLearn;
    private int isSequence;
    /**
     * learnLessonNumber and lessonNumber are stored independently of each other and of the size of
     * educationLessons. No method checks that the learned count stays within the total, or that
     * either matches the list.
     */
    private int learnLessonNumber;
    private int lessonNumber;
    private int moduleId;
    private String name;
    private int rank;
    private long startTime;
    private int status;
    /**
     * Read and written by reference with no copy, so caller changes to the list are shared; null
     * until set.
     */
    private List<LessonPhase> educationLessons;

    public int getDuration() {
        return duration;
    }

    public int getEducationId() {
        return educationId;
    }

    public List<LessonPhase> getEducationLessons() {
        return educationLessons;
    }

    public int getEducationPhaseId() {
        return educationPhaseId;
    }

    public int getEducationSubPhaseId() {
        return educationSubPhaseId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public int getIsSequence() {
        return isSequence;
    }

    public int getLearnLessonNumber() {
        return learnLessonNumber;
    }

    public int getLessonNumber() {
        return lessonNumber;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public void setEducationLessons(List<LessonPhase> educationLessons) {
        this.educationLessons = educationLessons;
    }

    public void setEducationPhaseId(int educationPhaseId) {
        this.educationPhaseId = educationPhaseId;
    }

    public void setEducationSubPhaseId(int educationSubPhaseId) {
        this.educationSubPhaseId = educationSubPhaseId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public void setIsSequence(int isSequence) {
        this.isSequence = isSequence;
    }

    public void setLearnLessonNumber(int learnLessonNumber) {
        this.learnLessonNumber = learnLessonNumber;
    }

    public void setLessonNumber(int lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
