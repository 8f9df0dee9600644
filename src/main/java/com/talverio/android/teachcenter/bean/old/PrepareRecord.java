/*
 * Holds one lesson-preparation record for a student: the student's id, name, avatar and sex, the
 * subject, and the matters as strings. The students field nests further PrepareRecord instances,
 * so one record can carry a list of per-student records. Several ids and the day are typed Object
 * and are passed through unchanged.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 实体：备课记录
 */

public class PrepareRecord extends Base {

    /**
     * Typed Object like sportIds, studentIds and workIds; callers must check the runtime type
     * before casting.
     */
    private Object day;

    private int id;

    private List<String> matters;

    private Object sportIds;

    private String studentAvatar;

    private int studentId;

    private Object studentIds;

    private String studentName;

    /**
     * Boxed so it can be absent; setStudentSex takes an int, so once set through it the field is
     * never null again.
     */
    private Integer studentSex;

    /**
     * Children of the same type, so a record can hold other records; null until setStudents runs.
     */
    private List<PrepareRecord> students;

    private int subjectId;

    private String subjectName;

    private String subjectTime;

    private Object workIds;


    public Object getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public List<String> getMatters() {
        return matters;
    }

    public Object getSportIds() {
        return sportIds;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public int getStudentId() {
        return studentId;
    }

    public Object getStudentIds() {
        return studentIds;
    }

    public String getStudentName() {
        return studentName;
    }

    public Integer getStudentSex() {
        return studentSex;
    }

    public List<PrepareRecord> getStudents() {
        return students;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectTime() {
        return subjectTime;
    }

    public Object getWorkIds() {
        return workIds;
    }

    /**
     * A missing sex counts as true, as do the codes 100 and 101; any other value, such as 102,
     * returns false.
     */
    public boolean isMan() {
        if (studentSex == null) return true;
        return (studentSex == 101 || studentSex == 100);
    }

    public void setDay(Object day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatters(List<String> matters) {
        this.matters = matters;
    }

    public void setSportIds(Object sportIds) {
        this.sportIds = sportIds;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentIds(Object studentIds) {
        this.studentIds = studentIds;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }

    public void setStudents(List<PrepareRecord> students) {
        this.students = students;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectTime(String subjectTime) {
        this.subjectTime = subjectTime;
    }

    public void setWorkIds(Object workIds) {
        this.workIds = workIds;
    }
}
