/*
 * Holds one selectable item record. It pairs goods data (goodsId, goodsName) with realia and
 * realia-matter data, plus an id, a type and a checked flag. It is the element type of the
 * matterVOs list in RealiaTwo. Every member is a plain getter or setter with no checks, so values
 * are stored exactly as given.
 */
package com.talverio.android.teachcenter.bean.old;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

public class RealiaThreeModel extends Base {
    private int goodsId;
    private String goodsName;
    private int id;
    private int type;
    /**
     * UI selection state, read through isCHecked and written through setCHecked; it starts false.
     */
    private boolean isCHecked;
    @Keep
    private int isRealiaMatter;
    private String name;
    private String realiaImage;
    /**
     * Boxed Long, so it can be null when no matter is set, unlike the primitive id fields, which
     * default to 0.
     */
    private Long realiaMatterId;
    private String realiaMatterName;
    @Keep
    private String realiaName;
    @Keep
    private Integer realiaType;
    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getId() {
        return id;
    }

    public int getIsRealiaMatter() {
        return isRealiaMatter;
    }

    public String getName() {
        return name;
    }

    public String getRealiaImage() {
        return realiaImage;
    }

    public Long getRealiaMatterId() {
        return realiaMatterId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public String getRealiaName() {
        return realiaName;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it into an int throws
     * NullPointerException in that case.
     */
    public Integer getRealiaType() {
        return realiaType;
    }

    public int getType() {
        return type;
    }

    public boolean isCHecked() {
        return isCHecked;
    }

    public void setCHecked(boolean CHecked) {
        isCHecked = CHecked;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRealiaMatter(int isRealiaMatter) {
        this.isRealiaMatter = isRealiaMatter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealiaImage(String realiaImage) {
        this.realiaImage = realiaImage;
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

    public void setRealiaType(Integer realiaType) {
        this.realiaType = realiaType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
