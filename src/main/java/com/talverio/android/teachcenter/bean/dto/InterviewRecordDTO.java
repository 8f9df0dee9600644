/*
 * Serializable interview record that converts into a PersonRecordVO for list display. transform
 * maps the student's id, name, avatar, age and sex onto the person fields, maps personName onto
 * teacher, and formats createTime with DateTime.formatDateHourMinute. time, inTime, feedback,
 * analysis, comments and the other remaining fields are not carried over.
 */
package com.talverio.android.teachcenter.bean.dto;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.bean.vo.PersonRecordVO;

import java.io.Serializable;
import java.util.List;

/**
 * @description 面谈记录
 */
public class InterviewRecordDTO implements Serializable {
    public String content;
    public long time;
    public long interviewRecordId;
    public String parentName;
    public long personId; //自己的人员id teacherId
    public String personName;//自己的姓名 老师名字
    public int sex;
    public long studentId;
    public String studentName;
    public String studentAvatar;
    public String feedback;
    public String studentAge;
    public String analysis;
    public long inTime;
    public long createTime;
    public List<CommentBean> comments;
    public long organizeId;

    public PersonRecordVO transform() {
        PersonRecordVO vo = new PersonRecordVO();
        // The view object's personId gets studentId, not this record's own personId field.
        vo.personId = studentId;
        vo.name = studentName;
        vo.avatar = studentAvatar;
        vo.teacher = personName;

        vo.studentAge = studentAge;
        vo.recordId = interviewRecordId;
        vo.sex = sex;

        vo.time = DateTime.formatDateHourMinute(createTime);
        return vo;
    }

}
