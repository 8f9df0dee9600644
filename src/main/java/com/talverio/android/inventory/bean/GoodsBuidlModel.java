/*
 * Holds a list of GoodsKindModel entries with an int checkIndex; both are plain fields with a
 * getter and setter and no checks.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class GoodsBuidlModel extends Base {

    /**
     * Nothing checks it against the size of goods, so it may lie outside the list's range.
     */
    private int checkIndex;
    private ArrayList<GoodsKindModel> goods;

    public int getCheckIndex() {
        return checkIndex;
    }

    public ArrayList<GoodsKindModel> getGoods() {
        return goods;
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    public void setGoods(ArrayList<GoodsKindModel> goods) {
        this.goods = goods;
    }
}
