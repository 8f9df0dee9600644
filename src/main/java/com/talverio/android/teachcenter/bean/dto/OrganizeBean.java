/*
 * Pairs an organize id with its display name.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

public class OrganizeBean implements Serializable {
    public long organizeId;
    public String name;
}
