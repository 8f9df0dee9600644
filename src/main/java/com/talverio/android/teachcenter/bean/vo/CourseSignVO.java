/*
 * Serializable holder of a primitive id, a courseName and a time string.
 */
package com.talverio.android.teachcenter.bean.vo;

import java.io.Serializable;

public class CourseSignVO implements Serializable {
    public long id;
    public String courseName;
    public String time;

}
