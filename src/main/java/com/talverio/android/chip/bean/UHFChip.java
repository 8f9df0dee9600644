package com.talverio.android.chip.bean;

import com.talverio.android.user.bean.Base;

/**
 * A chip (student card or family safety card) and whom it is bound to; an empty studentName means
 * nobody.
 */
public class UHFChip extends Base {
    private long studentUhfId;
    private String studentUhf;
    private String studentName;
    private String classRoomName;

    public long getStudentUhfId() {
        return studentUhfId;
    }

    public String getStudentUhf() {
        return studentUhf;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassRoomName() {
        return classRoomName;
    }
}
