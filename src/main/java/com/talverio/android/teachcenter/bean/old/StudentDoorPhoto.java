/*
 * Carries one door-photo record: a day value, a time, an int status and a list of image URL
 * strings. The getters return the stored values and list reference unchanged, so callers share the
 * same list object.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentDoorPhoto extends Base {

    private long day;

    private List<String> imageUrls;

    private int status;

    private long time;

    public long getDay() {
        return day;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
