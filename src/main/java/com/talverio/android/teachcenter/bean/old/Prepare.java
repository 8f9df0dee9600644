/*
 * Holds one lesson-preparation entry with its time slot, name, type and student counts, and turns
 * the raw times and type into display values. The two time formatters render startTime and endTime
 * through DateTime with an "HH:mm" pattern, and getZeroType folds every type outside 100 to 106
 * into 106.
 */
package com.talverio.android.teachcenter.bean.old;

import com.smart.android.utils.DateTime;
import com.talverio.android.user.bean.Base;

/**
 * 实体：备课一条数据信息
 */

public class Prepare extends Base {
    /**
     * Type codes for this entry; getZeroType passes through only values from 100 to 106, so 107,
     * 108 and 109 all come back as 106.
     */
    private static final int PREPARE_COURSE_TYPE_MTSL = 100;
    private static final int PREPARE_COURSE_TYPE_SPORT = 101;
    private static final int PREPARE_COURSE_TYPE_SPECIAL = 102;
    private static final int PREPARE_COURSE_TYPE_SPORT_ACTIVE = 108;
    private static final int PREPARE_COURSE_TYPE_DRAW_ACTIVE = 109;
    private static final int PREPARE_COURSE_TYPE_SEVERAL_TEACH = 107;

    private long day;
    private long endTime;
    private int id;
    private int isNull;
    private String name;
    private long startTime;
    private int studentAmount;
    private int studentRecordAmount;
    private long subjectId;
    private int type;
    /**
     * Typed Object, so callers must check its runtime type before casting.
     */
    private Object week;

    public long getDay() {
        return day;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsNull() {
        return isNull;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStudentAmount() {
        return studentAmount;
    }

    public int getStudentRecordAmount() {
        return studentRecordAmount;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public int getType() {
        return type;
    }

    public String getUINameWithTime() {
        // A zero startTime means no time slot and only the name is shown: a start of 08:30, end of
        // 09:10 and name "Art" give "08:30-09:10 Art", while startTime 0 gives "Art".
        if (startTime == 0) return name;
        return String.format("%s-%s %s", new DateTime(startTime).format2("HH:mm"), new DateTime(endTime).format2("HH:mm"), name);
    }

    /**
     * Unlike getUINameWithTime this has no zero check, so it formats both times even when they are
     * 0.
     */
    public String getUITime() {
        return String.format("%s-%s", new DateTime(startTime).format2("HH:mm"),
                new DateTime(endTime).format2("HH:mm"));
    }

    public Object getWeek() {
        return week;
    }


    /**
     * Type 103 returns 103; type 108 or 0 returns 106.
     */
    public int getZeroType() {
        if (type >= 100 && type <= 106)
            return type;
        return 106;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNull(int isNull) {
        this.isNull = isNull;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStudentAmount(int studentAmount) {
        this.studentAmount = studentAmount;
    }

    public void setStudentRecordAmount(int studentRecordAmount) {
        this.studentRecordAmount = studentRecordAmount;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeek(Object week) {
        this.week = week;
    }
}
