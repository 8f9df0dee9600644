/*
 * Serializable grading row that GradeTemplateDTO.transform fills as a type 0 header or a type 1
 * item.
 */
package com.talverio.android.task.net.retrofit.bean;

import java.io.Serializable;

public class GradeChildBean implements Serializable {
    public long id;
    public int type;
    public String name;
    public String content;
    public int max;
    public Integer grade;
    public boolean remarkStatus;
    public String remark;
}
