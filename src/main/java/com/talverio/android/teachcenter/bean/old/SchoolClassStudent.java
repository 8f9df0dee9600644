/*
 * Carries one student of a class: identity and profile data, per-category activity counts, a UHF
 * number, two realia-matter lists and a checked flag for selection. Three constructors cover an
 * empty record, an id-only record, and one with id, name, avatar and sex. Apart from isMan, which
 * maps the numeric sex code to a boolean, all members just read or write fields.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class SchoolClassStudent extends Base {

    public SchoolClassStudent() {
    }

    /**
     * Leaves every other field at its default: null for boxed and object fields and 0 for
     * primitive counts. So sex is 0 and isMan returns false.
     */
    public SchoolClassStudent(Long studentId) {
        this.studentId = studentId;
    }

    public SchoolClassStudent(Long studentId, String name, String avatar, int sex) {
        this.studentId = studentId;
        this.name = name;
        this.avatar = avatar;
        this.sex = sex;
    }


    /**
     * avatar : /upload/2020/04/20/1587375363979969699/20200420141543992.jpg
     * clazzRoomId : 20395
     * lifeAmount : 0
     * name :
     * orgid : 1127199
     * performanceAmount : 0
     * sex :
     * sportAmount : 0
     * studentId : 18602900
     * time : 1586344715000
     * timetableSportAmount :
     * timetableWorkAmount :
     * type : 1
     * workAmount : 0
     */

    private String avatar;
    /**
     * Boxed, so an absent value stays null, in contrast to the primitive fields, which read as 0
     * when missing.
     */
    private Long birthday;
    private long clazzRoomId;
    private String content;
    /**
     * The count fields are primitive int and default to 0, so a zero here cannot be told apart
     * from a count that was never set.
     */
    private int lifeAmount;
    private String name;
    private long orgid;
    private int performanceAmount;
    private int photoAmount;
    /**
     * A numeric code, not text; isMan treats 100 and 101 as male.
     */
    private int sex;
    private int sportAmount;
    private Long studentId;
    private Long time;
    private int timetableSportAmount;
    private int timetableWorkAmount;
    private Integer type;
    private int workAmount;
    private int uhfNumber;

    /**
     * Ids and names are kept in two independent lists; nothing here keeps them the same length or
     * in the same order.
     */
    private List<Long> realiaMatterIds;
    private List<String> realiaMatterNames;

    public String getAvatar() {
        return avatar;
    }

    public Long getBirthday() {
        return birthday;
    }

    public long getClazzRoomId() {
        return clazzRoomId;
    }

    public String getContent() {
        return content;
    }

    public int getLifeAmount() {
        return lifeAmount;
    }

    public String getName() {
        return name;
    }

    public long getOrgid() {
        return orgid;
    }

    public int getPerformanceAmount() {
        return performanceAmount;
    }

    public int getPhotoAmount() {
        return photoAmount;
    }

    public int getSex() {
        return sex;
    }

    public int getSportAmount() {
        return sportAmount;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Long getTime() {
        return time;
    }

    public int getTimetableSportAmount() {
        return timetableSportAmount;
    }

    public int getTimetableWorkAmount() {
        return timetableWorkAmount;
    }

    public Integer getType() {
        return type;
    }

    public int getWorkAmount() {
        return workAmount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setClazzRoomId(long clazzRoomId) {
        this.clazzRoomId = clazzRoomId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLifeAmount(int lifeAmount) {
        this.lifeAmount = lifeAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgid(long orgid) {
        this.orgid = orgid;
    }

    public void setPerformanceAmount(int performanceAmount) {
        this.performanceAmount = performanceAmount;
    }

    public void setPhotoAmount(int photoAmount) {
        this.photoAmount = photoAmount;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSportAmount(int sportAmount) {
        this.sportAmount = sportAmount;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTimetableSportAmount(int timetableSportAmount) {
        this.timetableSportAmount = timetableSportAmount;
    }

    public void setTimetableWorkAmount(int timetableWorkAmount) {
        this.timetableWorkAmount = timetableWorkAmount;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWorkAmount(int workAmount) {
        this.workAmount = workAmount;
    }

    public int getUhfNumber() {
        return uhfNumber;
    }

    public void setUhfNumber(int uhfNumber) {
        this.uhfNumber = uhfNumber;
    }

    /**
     * True only for codes 100 and 101; any other value, including the default 0, gives false. For
     * example, sex 101 gives true and sex 102 gives false.
     */
    public boolean isMan() {
        return sex == 101 || sex == 100;
    }

    /**
     * UI selection state, separate from the server data above; it starts false under every
     * constructor.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the stored list itself, which is null until setRealiaMatterIds is called.
     */
    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public List<String> getRealiaMatterNames() {
        return realiaMatterNames;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    public void setRealiaMatterNames(List<String> realiaMatterNames) {
        this.realiaMatterNames = realiaMatterNames;
    }

}
