/*
 * Carries one observation record about a student, with the teacher, the timestamps, the text
 * sections and the attached comments. Its transform method turns the record into the smaller
 * PersonRecordVO used for person-record views.
 */
package com.talverio.android.teachcenter.bean.dto;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.bean.vo.PersonRecordVO;

import java.io.Serializable;
import java.util.List;

public class ObserveRecordDTO implements Serializable {
    public String analysis;
    public long createTime;
    public long inTime;
    public String measure;
    public String observe;
    public long observeRecordId;
    public long organizeId;
    public Integer sex;
    public String studentAge;
    public String studentAvatar;
    public long studentId;
    public String studentName;
    public long teacherId;
    public String teacherName;
    public long time;
    public List<CommentBean> comments;

    /**
     * Copies only the student, teacher and id fields, and createTime formatted by
     * DateTime.formatDateHourMinute. The fields analysis, observe, measure, inTime, time,
     * organizeId, teacherId and comments are not carried over. Each call builds a new
     * PersonRecordVO.
     */
    public PersonRecordVO transform() {
        PersonRecordVO vo = new PersonRecordVO();
        vo.avatar = studentAvatar;
        vo.recordId = observeRecordId;
        vo.personId = studentId;
        vo.name = studentName;
        vo.studentAge = studentAge;
        vo.teacher = teacherName;
        vo.time = DateTime.formatDateHourMinute(createTime);
        vo.sex = sex;
        return vo;
    }
}
