/*
 * Serializable course-arrangement summary that converts itself into a CourseSignVO. transform
 * copies the arrangement id and course name, then joins the start and end times, each formatted by
 * DateTime.formatHourMinute, with a hyphen; for example, 9:00 and 10:30 give a range such as
 * 09:00-10:30, depending on that formatter.
 */
package com.talverio.android.teachcenter.bean.dto;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.bean.vo.CourseSignVO;

import java.io.Serializable;

public class CourseSignDTO implements Serializable {
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 课程开始时间
     */
    private long arrangeStartTime;
    /**
     * 课程结束时间
     */
    private long arrangeEndTime;
    /**
     * 课程安排id
     */
    private long crmArrangeId;

    public CourseSignVO transform() {
        CourseSignVO vo = new CourseSignVO();
        vo.id = crmArrangeId;
        vo.courseName = courseName;
        vo.time = DateTime.formatHourMinute(arrangeStartTime) + "-" + DateTime.formatHourMinute(arrangeEndTime);
        return vo;
    }
}
