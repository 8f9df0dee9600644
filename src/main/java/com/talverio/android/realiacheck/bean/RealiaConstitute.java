/*
 * Data holder for one goods-kind entry in an item's realiaGoodsKindList, holding ids, a number,
 * and the kind and item names. Every id here is an int, while RealiaCheckItem keeps realiaId as a
 * long. A JSON id above 2147483647 therefore cannot be read into these fields, and Gson's parse
 * fails.
 */
package com.talverio.android.realiacheck.bean;

import com.talverio.android.user.bean.Base;

public class RealiaConstitute extends Base {
    private int goodsKindId;
    private int id;
    private int number;
    private int realiaGoodsKindId;
    private int realiaId;
    private String goodsKindName;
    private String realiaName;

    public int getGoodsKindId() {
        return this.goodsKindId;
    }

    public String getGoodsKindName() {
        return goodsKindName;
    }

    public int getId() {
        return this.id;
    }

    public int getNumber() {
        return this.number;
    }

    public int getRealiaGoodsKindId() {
        return this.realiaGoodsKindId;
    }

    public int getRealiaId() {
        return this.realiaId;
    }

    public String getRealiaName() {
        return realiaName;
    }

    public void setGoodsKindId(int goodsKindId) {
        this.goodsKindId = goodsKindId;
    }

    public void setGoodsKindName(String goodsKindName) {
        this.goodsKindName = goodsKindName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRealiaGoodsKindId(int realiaGoodsKindId) {
        this.realiaGoodsKindId = realiaGoodsKindId;
    }

    public void setRealiaId(int realiaId) {
        this.realiaId = realiaId;
    }

    public void setRealiaName(String realiaName) {
        this.realiaName = realiaName;
    }
}
