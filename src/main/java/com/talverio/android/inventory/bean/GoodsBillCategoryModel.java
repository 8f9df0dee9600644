/*
 * Holds a named category with a sequence number and a list of GoodsKindModel entries, and supplies
 * the name as the BaseLinkBean tag text.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.inventory.widget.BaseLinkBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsBillCategoryModel extends BaseLinkBean implements Serializable {

    private String name;
    private int sequence;
    private ArrayList<GoodsKindModel> goodsList;

    public ArrayList<GoodsKindModel> getGoodsList() {
        return goodsList;
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setGoodsList(ArrayList<GoodsKindModel> goodsList) {
        this.goodsList = goodsList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Appending an empty string turns a null name into the text "null" instead of returning null.
     */
    @Override
    public String tagStr() {
        return name + "";
    }
}
