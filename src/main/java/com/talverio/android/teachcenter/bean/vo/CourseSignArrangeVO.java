/*
 * Serializable holder of an id, an arrangeName and two int color fields, with no behavior.
 */
package com.talverio.android.teachcenter.bean.vo;

import java.io.Serializable;

public class CourseSignArrangeVO implements Serializable {
    public long id;
    public String arrangeName;
    /**
     * 背景色
     */
    public int background;
    /**
     * 字体颜色
     */
    public int textColor;

}
