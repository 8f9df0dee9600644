package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

/**
 * Describes a teacher for selection, keyed by staffId, with an isSelect flag.
 */
public class TeacherBean implements Serializable {
    public String avatar;
    public boolean isSelect;
    public String name;
    public long staffId;
}
