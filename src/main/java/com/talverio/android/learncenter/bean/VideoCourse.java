/*
 * Describes a video course with its title, description, image, release time, and the chapter and
 * lesson lists with their counts. The chapterCount and lessonCount fields are stored apart from
 * the lists and are not derived from their sizes, so the two can differ. The count and time
 * getters unwrap their boxed fields through Utility helpers, while the list and String getters can
 * return null.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 视频课程
 */
public class VideoCourse extends Base {
    /**
     * A separate number from chapterArrayJson.size(); nothing here keeps the two in step.
     */
    private Integer chapterCount;
    private List<CourseSubItem> chapterArrayJson;
    private String description;
    private String formText;
    private String imgUrl;
    private Integer lessonCount;
    private List<Lesson> lessonArrayJson;
    /**
     * Read through longOrZero, so getReleaseTime returns a primitive long.
     */
    private Long releaseTime;//发布时间
    private String title;

    /**
     * Returns the stored list, which is null if it was never set.
     */
    public List<CourseSubItem> getChapterArrayJson() {
        return chapterArrayJson;
    }

    public int getChapterCount() {
        return Utility.intOrZero(chapterCount);
    }

    public String getDescription() {
        return description;
    }

    public String getFormText() {
        return formText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<Lesson> getLessonArrayJson() {
        return lessonArrayJson;
    }

    public int getLessonCount() {
        return Utility.intOrZero(lessonCount);
    }

    public long getReleaseTime() {
        return Utility.longOrZero(releaseTime);
    }

    public String getTitle() {
        return title;
    }

    public void setChapterArrayJson(List<CourseSubItem> chapterArrayJson) {
        this.chapterArrayJson = chapterArrayJson;
    }

    public void setChapterCount(Integer chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormText(String formText) {
        this.formText = formText;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLessonArrayJson(List<Lesson> lessonArrayJson) {
        this.lessonArrayJson = lessonArrayJson;
    }

    public void setLessonCount(Integer lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
