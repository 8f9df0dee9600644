package com.talverio.android.chip.bean;

import com.talverio.android.user.bean.Base;

/**
 * A student of a classroom with the number of family chips bound to it (/studentUhf/v2/list).
 */
public class SchoolClassStudent extends Base {
    private long studentId;
    private String studentName;
    private String studentAvatar;
    private int amount;

    public long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public int getAmount() {
        return amount;
    }
}
