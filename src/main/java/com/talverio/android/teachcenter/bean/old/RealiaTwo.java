/*
 * Groups a list of RealiaThreeModel items under a name and a realiaType code, as plain getters and
 * setters.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class RealiaTwo extends Base {
    /**
     * Stored and returned as the same list object, so changes made through the getter affect this
     * instance.
     */
    private List<RealiaThreeModel> matterVOs;
    private String name;
    private Integer realiaType;

    public List<RealiaThreeModel> getMatterVOs() {
        return matterVOs;
    }

    public String getName() {
        return name;
    }

    public Integer getRealiaType() {
        return realiaType;
    }

    public void setMatterVOs(List<RealiaThreeModel> matterVOs) {
        this.matterVOs = matterVOs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealiaType(Integer realiaType) {
        this.realiaType = realiaType;
    }
}
