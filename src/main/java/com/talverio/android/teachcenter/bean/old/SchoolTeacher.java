/*
 * Holds one teacher's assignment to a class room: the room id and name, a class-room-staff id, a
 * duty code, and the staff id with two name fields. SchoolClass keeps lists of these, one per
 * teacher role.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * 老师Model
 */
public class SchoolTeacher extends Base {

    /**
     * classRoomId : 19182563
     * classRoomName : 1112
     * duty : 1
     * staffId : 16328
     */

    private Long classRoomId;
    private String classRoomName;
    private Long classRoomStaffId;
    /**
     * A boxed Integer code, so it may be null; compare with equals or check for null before
     * unboxing.
     */
    private Integer duty;
    /**
     * name and staffName are stored separately; nothing here fills one from the other.
     */
    private String name;
    private Long staffId;
    private String staffName;

    public Long getClassRoomId() {
        return classRoomId;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public Long getClassRoomStaffId() {
        return classRoomStaffId;
    }

    public Integer getDuty() {
        return duty;
    }

    public String getName() {
        return name;
    }

    public Long getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setClassRoomId(Long classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
    }

    public void setClassRoomStaffId(Long classRoomStaffId) {
        this.classRoomStaffId = classRoomStaffId;
    }

    public void setDuty(Integer duty) {
        this.duty = duty;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
