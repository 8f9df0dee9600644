package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

/**
 * Describes a student for selection, with an int sex code and an isSelect flag.
 */
public class StudentBean implements Serializable {
    public String avatar;
    public boolean isSelect;
    public String name;
    public int sex;
    public long studentId;
}
