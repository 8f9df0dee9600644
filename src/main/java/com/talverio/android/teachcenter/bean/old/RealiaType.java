/*
 * Plain data record of a realia category with a name, a numeric level in realiaType and an id.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * 实物分类，一，二，三级
 */
public class RealiaType extends Base {

    private String name;
    private int realiaType;
    private int id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRealiaType() {
        return realiaType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealiaType(int realiaType) {
        this.realiaType = realiaType;
    }

    @Override
    public String toString() {
        return "RealiaType{" +
                "name='" + name + '\'' +
                ", realiaType=" + realiaType +
                ", id=" + id +
                "} " + super.toString();
    }
}
