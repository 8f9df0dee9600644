package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

/**
 * Names one staff member by id, with an avatar.
 */
public class StaffBean implements Serializable {
    public String avatar;
    public String name;
    public long staffId;
}
