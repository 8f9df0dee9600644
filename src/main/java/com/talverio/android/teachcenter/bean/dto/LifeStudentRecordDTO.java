/*
 * Serializable flat record: record and student ids, record time, student sex, and two names.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

public class LifeStudentRecordDTO implements Serializable {
    public long recordId;
    public Integer studentSex;
    public long studentId;
    public long recordTime;
    public String studentName;
    public String personName;
}
