package com.talverio.android.chip.bean;

import com.talverio.android.user.bean.Base;

/**
 * A classroom of the school, as listed by /classroom/manage/list.
 */
public class SchoolClass extends Base {
    private Long classRoomId;
    private String name;

    public Long getClassRoomId() {
        return classRoomId;
    }

    public String getName() {
        return name;
    }
}
