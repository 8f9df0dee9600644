/*
 * Serializable pair of a classroom id and its name, public fields only.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

public class ClassBean implements Serializable {
    public long classRoomId;
    public String name;
}
