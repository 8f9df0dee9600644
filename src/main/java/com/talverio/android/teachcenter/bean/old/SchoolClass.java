/*
 * Describes one class room: its id, name, organization id, type, two counts and four role-specific
 * lists of SchoolTeacher records. Instances are built with only an id and a name through the
 * single constructor. Every other field stays null until its setter runs, and the getters hand
 * back the stored lists directly.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 班级model
 */
public class SchoolClass extends Base {

    /**
     * As the only constructor, it means this class has no no-argument constructor; classRoomId and
     * name may be passed as null.
     */
    public SchoolClass(Long classRoomId, String name) {
        this.classRoomId = classRoomId;
        this.name = name;
    }

    /**
     * assistantTeacher : [{"classRoomId":19182563,"classRoomName":"1112","duty":1,"staffId":16328}]
     * classCount : 3
     * classRoomId : 19182563
     * classTeacher : [{"classRoomId":19182563,"classRoomName":"1112","duty":2,"staffId":16340}]
     * leaveCount : 2
     * lifeTeacher : []
     * masterTeacher : []
     * name : 1112
     * organizeId : 15041
     * type : 101
     */

    private List<SchoolTeacher> assistantTeacher;
    /**
     * The counts are boxed Integer, so callers must null-check before unboxing, for example when
     * an instance came from the constructor and was never filled.
     */
    private Integer classCount;
    private Long classRoomId;
    /**
     * Each teacher role has its own list; a list may be empty, as lifeTeacher and masterTeacher
     * are in the sample above, or null when never set.
     */
    private List<SchoolTeacher> classTeacher;
    private Integer leaveCount;
    private List<SchoolTeacher> lifeTeacher;
    private List<SchoolTeacher> masterTeacher;
    private String name;
    private Long organizeId;
    private Integer type;

    public List<SchoolTeacher> getAssistantTeacher() {
        return assistantTeacher;
    }

    public Integer getClassCount() {
        return classCount;
    }

    public Long getClassRoomId() {
        return classRoomId;
    }

    public List<SchoolTeacher> getClassTeacher() {
        return classTeacher;
    }

    public Integer getLeaveCount() {
        return leaveCount;
    }

    public List<SchoolTeacher> getLifeTeacher() {
        return lifeTeacher;
    }

    public List<SchoolTeacher> getMasterTeacher() {
        return masterTeacher;
    }

    public String getName() {
        return name;
    }

    public Long getOrganizeId() {
        return organizeId;
    }

    public Integer getType() {
        return type;
    }

    public void setAssistantTeacher(List<SchoolTeacher> assistantTeacher) {
        this.assistantTeacher = assistantTeacher;
    }

    public void setClassCount(Integer classCount) {
        this.classCount = classCount;
    }

    public void setClassRoomId(Long classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setClassTeacher(List<SchoolTeacher> classTeacher) {
        this.classTeacher = classTeacher;
    }

    public void setLeaveCount(Integer leaveCount) {
        this.leaveCount = leaveCount;
    }

    public void setLifeTeacher(List<SchoolTeacher> lifeTeacher) {
        this.lifeTeacher = lifeTeacher;
    }

    public void setMasterTeacher(List<SchoolTeacher> masterTeacher) {
        this.masterTeacher = masterTeacher;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(Long organizeId) {
        this.organizeId = organizeId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
