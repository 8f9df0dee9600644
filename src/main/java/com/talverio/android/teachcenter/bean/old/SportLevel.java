package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * One level of a sport option: its name and type code, like the option it belongs to.
 */
public class SportLevel extends Base {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
