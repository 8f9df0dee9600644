/*
 * Serializable monthly evaluation for one student. It holds identity and teacher fields, one text
 * field per development area, the comment thread, timing fields, and remind and isSync codes. Two
 * lists of MonthCommentBean, evaluated and not yet evaluated students, repeat the per-area fields
 * for each student, along with class, organization, birthday and teacher data. The class has no
 * methods and all of its fields are public.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * @description 月度评价模型
 */
public class MonthCommentDTO implements Serializable {
    /**
     * recordId, sex, remind and isSync are boxed, so they can be null when absent, while the
     * primitive ids and times default to 0.
     */
    public Long recordId;
    public Integer sex;
    public long monthEvaluationId;
    public long studentId;
    public String studentName;
    public long teacherId;
    public String teacherName;

    /*发展区域*/
    public String developmentArea;
    /*孩子年龄*/
    public String age;
    /*社会发展*/
    public String socialDevelopment;
    /*语言*/
    public String lsCognition;
    /*动作发展*/
    public String actionDevelopment;
    /*精细动作*/
    public String art;
    /*自理能力*/
    public String selfCareAbility;
    /*其他孩子评语*/
    public String other;

    //选择要填写的模块
    public List<MonthCommentBean> evaluationStudents;
    public List<MonthCommentBean> unEvaluationStudents;

    /*评论内容*/
    public List<CommentBean> comments;

    public long time;
    public long createTime;
    public long inTime;
    public Integer remind;
    public Integer isSync;
    /**
     * Inner class, so each instance is bound to an enclosing MonthCommentDTO.
     */
    public class MonthCommentBean implements Serializable {
        public long studentId; //学生id
        public String name; //学生姓名
        public Integer sex; //学生性别
        public String avatar; //头像
        public String developmentArea;
        public String socialDevelopment;
        public String lsCognition;
        public String actionDevelopment;
        public String art;
        public String selfCareAbility;
        public String other;
        public long time; //评价时间
        public long inTime; //入园日期
        public Long monthEvaluationId; //主键
        public long createTime;
        public long organizeId;//机构id
        public long classRoomId;//班级id
        public String classRoomName; //班级名称
        public String organizeName; //机构名称
        public long teacherId;//老师id
        public String teacherName;//老师名称
        public Integer remind;//是否推送
        public long birthday; //生日
        public Integer isSync; // 看家人是否查看
    }

}
