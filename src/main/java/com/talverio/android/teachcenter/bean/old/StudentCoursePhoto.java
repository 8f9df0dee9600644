/*
 * Holds one day's photo group for a course: the day value, the Prepare subject, the list of Photo
 * entries, and two UI flags for checked and show-date that start false and change only through
 * their setters.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentCoursePhoto extends Base {

    /**
     * Selection flag set by setChecked and read by isChecked; false until first set.
     */
    private boolean isChecked;

    private boolean showDate;

    private long day;

    private Prepare subject;

    private List<Photo> photos;

    public long getDay() {
        return day;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public Prepare getSubject() {
        return subject;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setSubject(Prepare subject) {
        this.subject = subject;
    }
}
