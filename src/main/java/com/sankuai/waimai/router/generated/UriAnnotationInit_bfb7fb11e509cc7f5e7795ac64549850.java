/*
 * Registers the inventory routes on the handler passed to init, covering goods selection,
 * stock-count details, the stock center home, code binding and the count screen itself. All target
 * classes sit in the inventory ui package or below it.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_bfb7fb11e509cc7f5e7795ac64549850 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 选择商品
        handler.register("", "", "/android/inventory/goodsselect", "com.talverio.android.inventory.ui.workspace.GoodsSelectForFormActivity", false);
        // 清点详情
        handler.register("", "", "/android/inventory/checkinfo", "com.talverio.android.inventory.ui.CheckStockHistoryDetailsActivity", false);
        // 商品清点首页
        handler.register("", "", "/android/inventory/index", "com.talverio.android.inventory.ui.StockCenterActivity", false);
        // Code binding uses the /android/code/ prefix even though its activity belongs to the
        // inventory module.
        handler.register("", "", "/android/code/codebinding", "com.talverio.android.inventory.ui.CodeBindingActivity", false);
        // 清点一下
        handler.register("", "", "/android/inventory/check", "com.talverio.android.inventory.ui.CheckStockMain2Activity", false);
    }
}
