/*
 * Serializable tab entry holding an id, name, type and a selected flag.
 */
package com.talverio.android.task.net.retrofit.bean;

import java.io.Serializable;

public class GradeTypeBean implements Serializable {
    public long id;
    public int type;
    public String name;
    public boolean isSelect;
}
