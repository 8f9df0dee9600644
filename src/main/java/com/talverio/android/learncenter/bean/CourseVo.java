/*
 * Carries a course summary: its id, title, cover image, total lesson hours and learned lesson
 * hours. The two hour counts are boxed but read back as int, with null becoming 0. courseId, title
 * and image are returned as stored, so courseId can still be null.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class CourseVo extends Base {

    private Long courseId;//课程ID
    private String title;//课程名称
    private String image;//封面图
    private Integer lessonAmount;//总学时
    private Integer learnLessonAmount;//已学时

    public Long getCourseId() {
        return courseId;
    }

    public String getImage() {
        return image;
    }

    /**
     * Null reads as 0. A course with lessonAmount 12 and no learned value therefore reports 0 of
     * 12.
     */
    public int getLearnLessonAmount() {
        return learnLessonAmount==null?0:learnLessonAmount;
    }

    /**
     * Null reads as 0, so a missing total gives 0 rather than a NullPointerException.
     */
    public int getLessonAmount() {
        return lessonAmount==null?0:lessonAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLearnLessonAmount(Integer learnLessonAmount) {
        this.learnLessonAmount = learnLessonAmount;
    }

    public void setLessonAmount(Integer lessonAmount) {
        this.lessonAmount = lessonAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "CourseVo{" +
                "courseId=" + courseId +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", lessonAmount=" + lessonAmount +
                ", learnLessonAmount=" + learnLessonAmount +
                '}' +" "+ super.toString();
    }
}
