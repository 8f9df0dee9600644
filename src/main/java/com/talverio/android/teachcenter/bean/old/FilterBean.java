/*
 * Describes one filter option with an id, a name and a checked flag, nested into a tree through
 * sonList, whose children are FilterBean too. id and name are fixed by the constructors; the
 * two-argument one leaves isChecked false, and sonList stays null until setSonList is called.
 */
package com.talverio.android.teachcenter.bean.old;

import java.io.Serializable;
import java.util.List;

/**
 * 实体：亲子足迹筛选项
 * 所属详情: 亲子足迹列表
 */

public class FilterBean implements Serializable {

    private long id;

    private String name;

    private List<FilterBean> sonList;

    private boolean isChecked;


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FilterBean> getSonList() {
        return sonList;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public void setSonList(List<FilterBean> sonList) {
        this.sonList = sonList;
    }

    public FilterBean(long id, String name, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.isChecked = isChecked;
    }


    public FilterBean(long id,String name) {
        this.id = id;
        this.name = name;
    }
}
