/*
 * Names one sport option with a type code and its list of SportLevel entries; Sport holds a list
 * of these.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class SportOption extends Base {
    private String name;
    private int type;
    /**
     * The getter returns this stored list itself, which is null until setSportLevels runs.
     */
    private List<SportLevel> mSportLevels;

    public String getName() {
        return name;
    }

    public List<SportLevel> getSportLevels() {
        return mSportLevels;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSportLevels(List<SportLevel> sportLevels) {
        this.mSportLevels = sportLevels;
    }

    public void setType(int type) {
        this.type = type;
    }
}
