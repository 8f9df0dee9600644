/*
 * Data holder for a course: title, texts, image, counts, team, organisation, release time, status,
 * last-learned lesson and its list of section sub-items. Most numeric fields are boxed so they can
 * hold null; their getters turn null into 0, while the setters still accept null. A few fields are
 * primitives that default to 0. toString prints a subset of the fields followed by the superclass
 * text.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 课程
 */
public class Course extends Base {
    /**
     * getChapterCount, getLessonCount and getSectionCount return 0 for null, so callers cannot
     * tell a missing count from zero.
     */
    private Integer chapterCount;
    private Long courseId;
    private String courseTitle;
    private String description;
    private String descriptionUrl;
    /**
     * examId and lessonId are primitives and read 0 until set.
     */
    private long examId;
    private String image;
    /**
     * Unlike the other boxed ids, getLastLearnLessonId returns the Long itself, so it can be null,
     * and unboxing it into a long would throw.
     */
    private Long lastLearnLessonId;

    private String lastLearnLessonName;
    private Integer lessonCount;
    private long lessonId;
    private Long organizeId;
    /**
     * Only 100 makes isPractical true; the default 0 reads as false.
     */
    private int realiaVideoStatus;
    private Long releaseTime;
    private Integer sectionCount;
    /**
     * Null until set; getSections returns the stored list itself.
     */
    private List<CourseSubItem> sections;
    private Integer status;

    private String synopsis;
    private Long teamId;
    private String teamName;

    public int getChapterCount() {
        // The null check comes before unboxing, so a null chapterCount gives 0 instead of a
        // NullPointerException; the other boxed getters follow the same pattern.
        return chapterCount == null ? 0 : chapterCount;
    }

    public long getCourseId() {
        return courseId == null ? 0 : courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public long getExamId() {
        return examId;
    }

    public String getImage() {
        return image;
    }

    public Long getLastLearnLessonId() {
        return lastLearnLessonId;
    }

    public String getLastLearnLessonName() {
        return lastLearnLessonName;
    }

    public int getLessonCount() {
        return lessonCount == null ? 0 : lessonCount;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getOrganizeId() {
        return organizeId == null ? 0 : organizeId;
    }

    public int getRealiaVideoStatus() {
        return realiaVideoStatus;
    }

    public long getReleaseTime() {
        return releaseTime == null ? 0 : releaseTime;
    }

    public int getSectionCount() {
        return sectionCount == null ? 0 : sectionCount;
    }

    public List<CourseSubItem> getSections() {
        return sections;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public long getTeamId() {
        return teamId == null ? 0 : teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public boolean isPractical() {
        return realiaVideoStatus == 100;
    }

    public void setChapterCount(Integer chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastLearnLessonId(Long lastLearnLessonId) {
        this.lastLearnLessonId = lastLearnLessonId;
    }

    public void setLastLearnLessonName(String lastLearnLessonName) {
        this.lastLearnLessonName = lastLearnLessonName;
    }

    public void setLessonCount(Integer lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setOrganizeId(Long organizeId) {
        this.organizeId = organizeId;
    }

    public void setRealiaVideoStatus(int realiaVideoStatus) {
        this.realiaVideoStatus = realiaVideoStatus;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSectionCount(Integer sectionCount) {
        this.sectionCount = sectionCount;
    }

    public void setSections(List<CourseSubItem> sections) {
        this.sections = sections;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String toString() {
        // Leaves out descriptionUrl, examId, lessonId, realiaVideoStatus and both last-learn
        // fields. Null fields print as null, and sections prints through the list's own toString.
        return "Course{" +
                "courseId=" + courseId +
                ", courseTitle='" + courseTitle + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", status=" + status +
                ", chapterCount=" + chapterCount +
                ", sectionCount=" + sectionCount +
                ", lessonCount=" + lessonCount +
                ", teamId=" + teamId +
                ", teamName='" + teamName + '\'' +
                ", releaseTime=" + releaseTime +
                ", organizeId=" + organizeId +
                ", sections=" + sections +
                "} " + super.toString();
    }
}
