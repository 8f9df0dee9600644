package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * 实体：一种实物的构成
 */
public class RealiaConstitute extends Base {

    /**
     * id	 id	int	10		 	NO	int	整型	否	无	无	无		无
     * 采集id	 realiaGoodsKindId	int	10			 	 	int	整型	是	无	无	无		无
     * 巡查需要实物id realiaId	int	10			 	NO	int	整型	否	无	无	无		无
     * 巡查需要实物名称 realiaName	varchar	300			 	NO	varchar	字符型	否	无	无	无		无
     * 种类id	 goodsKindId	int	10			 	NO	int	整型	否	无	无	无		无
     * 种类名称	 goodsKindName	varchar	300		商品种类名称 	 	varchar	字符型	否	无	无	无		无
     * 采集数量	 number	int	10			 	NO	int	整型	否	无	无	无		无
     */

    private int goodsKindId;

    private String goodsKindName;

    private int id;

    /**
     * Collected quantity for this goods kind, per the field table above.
     */
    private int number;

    /**
     * Collection record id. The table marks it as the only nullable column, but as an int it reads
     * as 0 when absent.
     */
    private int realiaGoodsKindId;

    private int realiaId;

    private String realiaName;

    public int getGoodsKindId() {
        return goodsKindId;
    }

    public String getGoodsKindName() {
        return goodsKindName;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public int getRealiaGoodsKindId() {
        return realiaGoodsKindId;
    }

    public int getRealiaId() {
        return realiaId;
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
