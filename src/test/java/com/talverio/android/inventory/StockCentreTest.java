package com.talverio.android.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.inventory.ui.CheckStockHistoryDetailsActivity;
import com.talverio.android.inventory.ui.CheckStockHistoryListActivity;
import com.talverio.android.inventory.ui.StockCenterActivity;
import com.talverio.android.inventory.ui.TrainAidDeatailsActivity;
import com.talverio.android.inventory.ui.TrainAidListActivity;
import com.talverio.android.realiacheck.ui.RealiaCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 62, 65, 67: the stock centre by permission, the stock-take history, a teaching-aid list checked item by item. */
@RunWith(RobolectricTestRunner.class)
public class StockCentreTest {
    private final long org = 5000 + System.nanoTime() % 100000;

    @Before
    public void grant() {
        // the permission pool (/role/sku): realia and inventory entries, no management ones
        Backend.post("/role/sku/add", "realiaList", "[{\"code\":109,\"intro\":\"教具检查\"},{\"code\":102,\"intro\":\"教具清单\"}]",
                "inventoryList", "[{\"code\":108,\"intro\":\"盘库记录\"}]", "managementList", "[]");
        Session.login();
    }

    private StockCenterActivity centre() {
        return Ui.route("/android/inventory/index?organize=" + org, StockCenterActivity.class);
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void stockCentreShowsOnlyGrantedSections() {
        StockCenterActivity centre = centre();
        Ui.tap(screen(centre), "教具检查");
        Ui.next(RealiaCheckActivity.class);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_inventory).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.rl_manager).getVisibility());
    }

    @Test
    public void historyListsTheOrganisationsStockTakesAndOpensOne() {
        long bill = Backend.post("/realiaBill/add", "organizeId", "" + org, "roomName", "大二班", "name", "教具单" + org)
                .getAsJsonObject("data").get("realiaBillId").getAsLong();
        long id = Backend.post("/inventoryBill/add", "realiaBillId", "" + bill, "inventoryBillDetailsList", "[]") // the stock-take of that bill
                .getAsJsonObject("data").get("inventoryBillId").getAsLong();
        StockCenterActivity centre = centre();
        Ui.tap(screen(centre), "盘库记录");
        CheckStockHistoryListActivity history = Ui.follow(CheckStockHistoryListActivity.class);
        Ui.tap(screen(history), "大二班·教具单" + org);
        Intent details = Ui.next(CheckStockHistoryDetailsActivity.class);
        assertEquals(id, details.getLongExtra("id", 0));
        assertEquals("大二班·教具单" + org, details.getStringExtra("str"));
    }

    @Test
    public void teachingAidListItemIsMarkedMissing() {
        long bill = Backend.post("/realiaBill/add", "organizeId", "" + org, "roomName", "美工室", "name", "清单" + org)
                .getAsJsonObject("data").get("realiaBillId").getAsLong();
        JsonObject scissors = Backend.post("/realiaBill/goods/add", "realiaBillId", "" + bill, "name", "剪刀" + org,
                "goodsKindCode", "K7", "status", "100").getAsJsonObject("data");
        Backend.post("/realiaBill/category/add", "realiaBillId", "" + bill, "name", "美工", "goodsList", "[" + scissors + "]");
        Backend.post("/realiaBill/category/add", "realiaBillId", "" + bill, "name", "手工", "goodsList", "[" + Backend.post("/realiaBill/goods/add",
                "realiaBillId", "" + bill, "name", "小剪刀" + org, "status", "100").getAsJsonObject("data") + "]");

        StockCenterActivity centre = centre();
        Ui.tap(screen(centre), "教具清单");
        TrainAidListActivity list = Ui.follow(TrainAidListActivity.class);
        Ui.tap(screen(list), "美工室·清单" + org);
        TrainAidDeatailsActivity details = Ui.follow(TrainAidDeatailsActivity.class);
        View item = Ui.shown(screen(details), "剪刀" + org);
        assertEquals("正常", ((android.widget.TextView) Ui.near(item, R.id.tv_status)).getText().toString());
        Ui.near(item, R.id.ll_status).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.Z)).check(R.id.V);
        dialog.findViewById(R.id.g).performClick();
        Ui.shown(screen(details), "缺失");
        JsonObject stored = Backend.post("/realiaBill/goods/list", "goodsId", scissors.get("goodsId").getAsString())
                .getAsJsonObject("data").getAsJsonArray("array").get(0).getAsJsonObject();
        assertEquals(101, stored.get("status").getAsInt());

        details.findViewById(R.id.toolbar_right_image).performClick(); // the search: the matches of both categories, then none
        ShadowLooper.idleMainLooper();
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.search(search, "剪刀");
        Ui.shown(search, "剪刀" + org);
        Ui.shown(search, "小剪刀" + org);
        Ui.search(search, "无此物");
        Ui.shown(search, "暂无数据");
        assertNull(Ui.find(search, "剪刀" + org));
    }
}
