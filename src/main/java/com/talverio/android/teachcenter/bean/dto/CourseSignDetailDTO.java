/*
 * Serializable detail of one course arrangement: address, times, teachers, expected headcount,
 * teacher sign records and per-student sign records. transform converts it into a
 * CourseSignDetailVO. It joins the times into a start-end range, turns shouldNumber into a string,
 * passes the student list through as the same reference, and builds one new list with the main
 * teacher's record first, followed by any assistant records.
 */
package com.talverio.android.teachcenter.bean.dto;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.bean.vo.CourseSignDetailVO;
import com.talverio.android.teachcenter.bean.vo.CrmSignCheckVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseSignDetailDTO implements Serializable {
    /**
     * 安排ID
     */
    private Long crmArrangeId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 教室地点
     */
    private String courseAddress;
    /**
     * 课程开始时间
     */
    private Long arrangeStartTime;
    /**
     * 课程结束时间
     */
    private Long arrangeEndTime;
    /**
     * 主讲老师
     */
    private String teacher;
    /**
     * 第二老师
     */
    private String secondTeacherStr;
    /**
     * 应到人数
     */
    private Integer shouldNumber;
    /**
     * 主带老师上课签到等
     */
    private TeacherSignRecord teacherSignRecord;
    //如果有多个辅助老师的话
    /**
     * 辅助老师上课记录
     */
    private List<TeacherSignRecord> secondTeacherSignRecords;

    public CourseSignDetailVO transform() {
        CourseSignDetailVO vo = new CourseSignDetailVO();
        vo.id = crmArrangeId;
        vo.address = courseAddress;
        vo.time = DateTime.formatHourMinute(arrangeStartTime) + "-" + DateTime.formatHourMinute(arrangeEndTime);
        vo.firstTeacher = teacher;
        vo.secondTeacher = secondTeacherStr;
        // A null shouldNumber resolves to String.valueOf(Object), which returns the text null
        // instead of throwing.
        vo.shouldNumber = String.valueOf(shouldNumber);

        vo.studentInfo = studentInfo;

        // A new list is built on every call, and the main teacher's record, when present, always
        // comes first. A null assistant list adds nothing, so one main record plus two assistants
        // gives [main, a1, a2].
        vo.teacherSignRecordList = new ArrayList<>();
        if (teacherSignRecord != null) {
            vo.teacherSignRecordList.add(teacherSignRecord);
        }
        if (secondTeacherSignRecords != null) {
            vo.teacherSignRecordList.addAll(secondTeacherSignRecords);
        }
        return vo;
    }

    /**
     * @description 老师签到记录
     */
    public class TeacherSignRecord implements Serializable {
        /**
         * Inner class, so each instance belongs to an enclosing CourseSignDetailDTO; transform
         * puts these same objects into the view object's list without copying them.
         */
        public Long recordId;
        /*( 1已到 2 迟到 3缺勤 4请假)*/
        public Integer signStatus;
        public Long signTime;
        public String teacherName;
        public String teacherPictureUrl;
        /*否辅助老师 0 为主带老师 1为辅助老师*/
        public boolean isAssistant;

        //UI Params
        public boolean isSelected;
    }

    /**
     * @description 学生上课签到记录
     */
    public class StudentInfo implements Serializable {
        /*宝贝姓名*/
        public String babyName;
        public String babyPictureUrl;
        public Long crmArrangeId;
        public Long crmSignRecordId;
        public Long signtime;
        /*体温*/
        public String remarks;
        /*签到状态签出状态 1已签到 2未签到*/
        public Integer signOut;
        public Long signOutTime;
        /*( 1已到 2缺勤 3请假)*/
        public Integer signStatus;
        /**
         * Three check slots of the same type, each null unless it is populated.
         */
        public CrmSignCheckVO morningCheck;
        public CrmSignCheckVO noonCheck;
        public CrmSignCheckVO nightCheck;

        //UI Params
        public boolean isSelected;
    }

    /**
     * Declared after the nested classes but read by transform, which hands this exact list to the
     * view object, so changes made through either one show in both.
     */
    private List<StudentInfo> studentInfo;

}
