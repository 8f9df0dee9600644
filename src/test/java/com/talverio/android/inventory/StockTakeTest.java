package com.talverio.android.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.ui.CheckStockHistoryDetailsActivity;
import com.talverio.android.inventory.ui.CheckStockMain2Activity;
import com.talverio.android.inventory.ui.DoingCheckStockActivity;
import com.talverio.android.inventory.ui.DoingCheckStockByMan2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Jobs 63-65: RFID stock-take, manual stock-take submitted as an inventory bill, a bill's differences. */
@RunWith(RobolectricTestRunner.class)
public class StockTakeTest {
    private long billId;
    private String billName;

    @Before
    public void makeBill() {
        Session.login();
        billName = "实物单" + System.nanoTime();
        billId = Backend.post("/realiaBill/add", "organizeId", "" + com.talverio.android.user.GlobalInfo.getInstance().getSchoolId(), "name", billName, "roomName", "大一班", "automaticNumber", "3", "isCheckStock", "0")
                .getAsJsonObject("data").get("realiaBillId").getAsLong();
        JsonArray goods = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject g = Backend.post("/realiaBill/goods/add", "realiaBillId", "" + billId, "name", "积木" + i, "uhf", billId + "-" + i,
                    "goodsKindCode", "K" + i, "status", "100").getAsJsonObject("data");
            goods.add(g);
        }
        Backend.post("/realiaBill/category/add", "realiaBillId", "" + billId, "name", "教具", "goodsList", goods.toString());
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view showing text, or the row (of a list) holding it. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return group instanceof RecyclerView ? group.getChildAt(i) : found;
            }
        }
        return null;
    }

    private static GoodsModel tag(String uhf) {
        GoodsModel m = new GoodsModel();
        m.setUhf(uhf);
        return m;
    }

    @Test
    public void rfidStockTakeMatchesReadTagsAgainstTheBill() {
        CheckStockMain2Activity main = Robolectric.buildActivity(CheckStockMain2Activity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        Session.waitFor(() -> withText(list, billName) != null);
        withText(list, billName).performClick();
        DoingCheckStockActivity doing = next(DoingCheckStockActivity.class);
        TextView unread = doing.findViewById(R.id.S0), read = doing.findViewById(R.id.K0);
        Session.waitFor(() -> "3".equals(unread.getText().toString()));

        ArrayList<GoodsModel> tags = new ArrayList<>();
        tags.add(tag(billId + "-1"));
        tags.add(tag(billId + "-3"));
        tags.add(tag("unknown"));
        EventBus.getDefault().post(tags);
        ShadowLooper.idleMainLooper();
        assertEquals("1", unread.getText().toString());
        assertEquals("2", read.getText().toString());

        doing.findViewById(R.id.j).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        DoingCheckStockByMan2Activity man = next(DoingCheckStockByMan2Activity.class);
        ArrayList<?> handed = (ArrayList<?>) man.getIntent().getSerializableExtra("obj");
        assertEquals(3, handed.size());
    }

    @Test
    public void manualStockTakeIsSubmittedAsAnInventoryBill() {
        DoingCheckStockByMan2Activity man = Robolectric.buildActivity(DoingCheckStockByMan2Activity.class,
                new Intent().putExtra("longData", billId)).setup().get();
        Session.waitFor(() -> withText(man.getWindow().getDecorView(), "积木2") != null);
        withText(man.getWindow().getDecorView(), "积木2").findViewById(R.id.d).performClick();
        android.app.Dialog status = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) status.findViewById(R.id.Z)).check(R.id.U);
        status.findViewById(R.id.g).performClick();
        man.findViewById(R.id.j).performClick();
        Session.waitFor(() -> man.getSupportFragmentManager().findFragmentByTag("checkstock_finish") != null);

        JsonArray bills = Backend.post("/inventoryBill/list", "realiaBillId", "" + billId).getAsJsonObject("data").getAsJsonArray("array");
        assertEquals(1, bills.size());
        JsonArray details = bills.get(0).getAsJsonObject().getAsJsonArray("inventoryBillDetailsList");
        assertEquals(1, details.size());
        assertEquals("积木2", details.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(102, details.get(0).getAsJsonObject().get("realityStatus").getAsInt());
    }

    @Test
    public void billHistoryShowsAllAutomaticAndDifferentItems() {
        JsonArray goods = Backend.post("/realiaBill/category/list", "realiaBillId", "" + billId).getAsJsonObject("data")
                .getAsJsonArray("array").get(0).getAsJsonObject().getAsJsonArray("goodsList");
        JsonArray all = new JsonArray(), diff = new JsonArray(), read = new JsonArray(), unread = new JsonArray();
        JsonObject cat = new JsonObject();
        cat.addProperty("name", "教具");
        cat.add("goodsList", goods);
        all.add(cat);
        JsonObject broken = cat.deepCopy();
        broken.add("goodsList", new JsonArray());
        broken.getAsJsonArray("goodsList").add(goods.get(1));
        diff.add(broken);
        read.add(goods.get(0));
        read.add(goods.get(2));
        unread.add(goods.get(1));
        String id = Backend.post("/inventoryBill/add", "realiaBillId", "" + billId, "allGoodsList", all.toString(),
                "differenceGoodsList", diff.toString(), "recognitionGoodsList", read.toString(),
                "noRecognitionGoodsList", unread.toString()).getAsJsonObject("data").get("inventoryBillId").getAsString();

        CheckStockHistoryDetailsActivity details = Robolectric.buildActivity(CheckStockHistoryDetailsActivity.class,
                new Intent().putExtra("inventoryId", id).putExtra("str", "大一班")).setup().get();
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.e0);
        Session.waitFor(() -> "差异项(1)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        assertEquals("全部(3)", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("自动项(3)", String.valueOf(tabs.getTabAt(1).getText()));
    }
}
