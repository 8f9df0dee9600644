/*
 * Groups the StudentLife entries for one day; setLifes keeps the caller's list reference, so later
 * edits to that list show through getLifes.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentInfoLife extends Base {

    private long day;

    private List<StudentLife> lifes;

    public long getDay() {
        return day;
    }

    public List<StudentLife> getLifes() {
        return lifes;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setLifes(List<StudentLife> lifes) {
        this.lifes = lifes;
    }
}
