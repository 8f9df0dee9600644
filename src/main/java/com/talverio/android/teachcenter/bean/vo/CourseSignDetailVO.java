/*
 * Serializable holder with public fields and no behavior. The student and teacher sign lists reuse
 * nested types declared in CourseSignDetailDTO, and shouldNumber is kept as a string rather than a
 * number.
 */
package com.talverio.android.teachcenter.bean.vo;

import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO;

import java.io.Serializable;
import java.util.List;

public class CourseSignDetailVO implements Serializable {
    public Long id;
    public String time;
    public String address;
    // 第一老师
    public String firstTeacher;
    // 第二老师
    public String secondTeacher;
    // 应到人数
    public String shouldNumber;
    // 课程学生信息
    public List<CourseSignDetailDTO.StudentInfo> studentInfo;
    public List<CourseSignDetailDTO.TeacherSignRecord> teacherSignRecordList;

}
