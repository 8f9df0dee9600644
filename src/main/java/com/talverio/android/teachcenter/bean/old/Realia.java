/*
 * Holds one realia item with its goods id and name, realia matter id and name, realia name, a type
 * and an isRealiaMatter flag, plus a list of RealiaThreeModel entries. All numeric fields are
 * boxed, so each getter may return null, and unboxing such a result into a primitive throws
 * NullPointerException.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 实物
 *
 */

public class Realia extends Base {

    private Long goodsId;

    private String goodsName;

    /**
     * Integer rather than boolean; no method here interprets its value.
     */
    private Integer isRealiaMatter;

    /**
     * Null until setListRealiaMatters runs; the getter returns this same list, so changes made
     * through it show up on this object.
     */
    private List<RealiaThreeModel> listRealiaMatters;

    private Long realiaMatterId;

    private String realiaMatterName;

    private String realiaName;

    private Integer type;

    public Realia() {
    }

    public Long getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public Integer getIsRealiaMatter() {
        return this.isRealiaMatter;
    }

    public List<RealiaThreeModel> getListRealiaMatters() {
        return this.listRealiaMatters;
    }

    public Long getRealiaMatterId() {
        return this.realiaMatterId;
    }

    public String getRealiaMatterName() {
        return this.realiaMatterName;
    }

    public String getRealiaName() {
        return this.realiaName;
    }

    public Integer getType() {
        return this.type;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIsRealiaMatter(Integer isRealiaMatter) {
        this.isRealiaMatter = isRealiaMatter;
    }

    public void setListRealiaMatters(List<RealiaThreeModel> listRealiaMatters) {
        this.listRealiaMatters = listRealiaMatters;
    }

    public void setRealiaMatterId(Long realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public void setRealiaName(String realiaName) {
        this.realiaName = realiaName;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
