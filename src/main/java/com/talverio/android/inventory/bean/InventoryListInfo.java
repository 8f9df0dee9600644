/*
 * Groups four independently set lists for an inventory listing. All goods and difference goods are
 * GoodsBillCategoryModel entries, and recognized and unrecognized goods are GoodsModel items. Each
 * list is stored and returned by reference and stays null until its setter runs, and nothing here
 * keeps one list consistent with another.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 盘点列表
 */

public class InventoryListInfo extends Base{

    private List<GoodsBillCategoryModel> allGoodsList;
    private List<GoodsBillCategoryModel> differenceGoodsList;
    /**
     * Neither GoodsModel list is built from the items' recognition fields here; each list holds
     * whatever its setter was given.
     */
    private List<GoodsModel>  noRecognitionGoodsList;
    private List<GoodsModel>  recognitionGoodsList;

    public List<GoodsBillCategoryModel> getAllGoodsList() {
        return allGoodsList;
    }

    public List<GoodsBillCategoryModel> getDifferenceGoodsList() {
        return differenceGoodsList;
    }

    public List<GoodsModel> getNoRecognitionGoodsList() {
        return noRecognitionGoodsList;
    }

    public List<GoodsModel> getRecognitionGoodsList() {
        return recognitionGoodsList;
    }

    public void setAllGoodsList(List<GoodsBillCategoryModel> allGoodsList) {
        this.allGoodsList = allGoodsList;
    }

    public void setDifferenceGoodsList(List<GoodsBillCategoryModel> differenceGoodsList) {
        this.differenceGoodsList = differenceGoodsList;
    }

    public void setNoRecognitionGoodsList(List<GoodsModel> noRecognitionGoodsList) {
        this.noRecognitionGoodsList = noRecognitionGoodsList;
    }

    public void setRecognitionGoodsList(List<GoodsModel> recognitionGoodsList) {
        this.recognitionGoodsList = recognitionGoodsList;
    }
}
