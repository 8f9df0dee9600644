/*
 * Serializable holder of public fields with no behavior. courseId and week are boxed and may be
 * null, while sex, time and studentId are primitives that default to 0; the lists and specialBean
 * use types from the dto and old packages.
 */
package com.talverio.android.teachcenter.bean.vo;

import com.talverio.android.teachcenter.bean.dto.SpecialBean;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.Sport;

import java.io.Serializable;
import java.util.List;

public class ManageCourseVO implements Serializable {
    public Long courseId;
    public String name;
    public String avatar;
    public List<RealiaThreeModel> realiaThreeModels;
    public List<Sport> sports;
    public SpecialBean specialBean;
    public List<String> tags;
    public int sex;
    public Integer week;
    public List<Integer> ids;
    public long time;

    public long studentId;

}
