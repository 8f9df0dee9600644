/*
 * Serializable public-field entry with name, logo, organization id, type and an isSelect selection
 * flag.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

public class CenterBean implements Serializable {
    public String name;
    public String logo;
    public long organizeId;
    public int type;
    public boolean isSelect;
}
