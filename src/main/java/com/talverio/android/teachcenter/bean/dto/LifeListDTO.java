/*
 * Serializable per-student grouping of LifeStudentRecordDTO entries, together with the student's
 * name, sex and id.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

public class LifeListDTO implements Serializable {
    public List<LifeStudentRecordDTO> studentRecordVOList;
    public String name;
    public Integer sex;
    public long studentId;
}
