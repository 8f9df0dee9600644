/*
 * Holds the same goods, realia matter, realia name, type and isRealiaMatter fields as Realia, but
 * without its nested list, each set and read back unchanged. The numeric fields are boxed, so
 * getters may return null, and unboxing such a result into a primitive throws
 * NullPointerException.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * 实物（采图图标实体）
 */
public class RealiaOperate extends Base {

    private Long goodsId;

    private String goodsName;

    /**
     * An Integer, not a boolean, so it can also be null; no code here reads its value.
     */
    private Integer isRealiaMatter;

    private Long realiaMatterId;

    private String realiaMatterName;

    private String realiaName;

    private Integer type;

    public RealiaOperate() {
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
