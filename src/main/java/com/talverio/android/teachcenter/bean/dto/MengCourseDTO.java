/*
 * Serializable course-preparation entry for one child that converts into a ManageCourseVO.
 * transform copies the course id and the child's fields, then builds three new lists (models, tag
 * names and ids), each filled from the matching source list or left empty when that source is
 * null.
 */
package com.talverio.android.teachcenter.bean.dto;

import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 早教EDU课程模型
 */
public class MengCourseDTO implements Serializable {
    public Long lessonsmPrepareId; //课程id
    public long studentId; //孩子id
    public String name; //孩子姓名
    public int sex; //孩子性别
    public String avatar; //孩子头像

    /*课程标签列表*/
    public List<Integer> realiaMatterIds;
    public List<String> realiaMatterNames;

    /*课程标签内容*/
    public List<RealiaThreeModel> realiaMatters;

    public ManageCourseVO transform() {
        ManageCourseVO vo = new ManageCourseVO();
        vo.courseId = lessonsmPrepareId;
        vo.studentId = this.studentId;
        vo.name = this.name;
        vo.sex = this.sex;
        vo.avatar = this.avatar;

        // Because of the copies, the view object never shares these list instances and never gets
        // a null list, though the elements themselves are shared. The three lists are copied
        // independently, so their sizes are not checked against one another.
        vo.realiaThreeModels = new ArrayList<>();
        if (realiaMatters != null) {
            vo.realiaThreeModels.addAll(realiaMatters);
        }
        vo.tags = new ArrayList<>();
        if (realiaMatterNames != null) {
            vo.tags.addAll(realiaMatterNames);
        }
        vo.ids = new ArrayList<>();
        if (realiaMatterIds != null) {
            vo.ids.addAll(realiaMatterIds);
        }
        return vo;
    }
}
