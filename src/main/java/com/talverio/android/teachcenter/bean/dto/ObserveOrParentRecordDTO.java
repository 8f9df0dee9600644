/*
 * Serializable per-student grouping of observation, interview and life records, with the student's
 * name, id and sex and an expand flag.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * @description 观察记录或家长交流记录
 */
public class ObserveOrParentRecordDTO implements Serializable {
    public List<ObserveRecordDTO> observeRecords;
    public List<InterviewRecordDTO> interviewRecords;
    public List<LifeStudentRecordDTO> lifeStudentRecords;

    public String name;
    public long studentId;
    public int sex;
    public boolean expand;
}
