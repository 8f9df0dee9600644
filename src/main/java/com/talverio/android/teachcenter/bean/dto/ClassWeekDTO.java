/*
 * Serializable holder of two public lists: SpecialCourseDTO feature preparations and
 * SportCourseDTO sport preparations.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * @description 班级课表DTO
 */
public class ClassWeekDTO implements Serializable {
    public List<SpecialCourseDTO> featurePrepares;
    public List<SportCourseDTO> sportPrepares;
}
