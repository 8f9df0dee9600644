/*
 * Serializable classroom entry that pairs a classroom id and name with its list of StudentBean
 * entries.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

public class ClassStudentBean implements Serializable {
    public long classRoomId;
    public List<StudentBean> studentVOList;
    public String name;
}
