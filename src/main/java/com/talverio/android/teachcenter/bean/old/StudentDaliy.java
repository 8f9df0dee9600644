/*
 * Base record for the daily entries in this package, StudentPerfromanceComment and
 * StudentWorkSport among them: a day value, a Prepare subject and an int type code.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

public class StudentDaliy extends Base {

    private long day;

    private Prepare subject;

    /**
     * 1.音乐 2：画画、3：体育 4：手工 5：语言 6：专注力
     */
    private int type;

    public long getDay() {
        return day;
    }

    public Prepare getSubject() {
        return subject;
    }

    /**
     * Returns the stored code unchanged; it is 0 until setType is called, and 0 is none of the
     * codes listed on the field.
     */
    public int getType() {
        return type;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setSubject(Prepare subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
