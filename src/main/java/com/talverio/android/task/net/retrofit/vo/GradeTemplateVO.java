/*
 * Display model built by GradeTemplateDTO.transform, holding header fields plus a tab list and a
 * flat row list.
 */
package com.talverio.android.task.net.retrofit.vo;

import com.talverio.android.task.net.retrofit.bean.GradeChildBean;
import com.talverio.android.task.net.retrofit.bean.GradeTypeBean;

import java.io.Serializable;
import java.util.List;

public class GradeTemplateVO implements Serializable {
    public long evaluationId;
    public long personId;
    public long selfEvaluaitonPersonId;//自评任务id
    public String personName;
    public Integer status;
    public boolean selfEvaluationStatus;//当前人是否自评

    /**
     * Both lists are null when the template had no items.
     */
    public List<GradeTypeBean> typeList;
    public List<GradeChildBean> childList;

}
