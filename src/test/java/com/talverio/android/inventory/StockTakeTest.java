/*
 * Before each test, makeBill creates a fresh bill in the logged-in user's school: room 大一班,
 * isCheckStock 0, and one category of three goods with kind codes K1 to K3, each then given the
 * chip code billId-1 to billId-3. The tests open screens directly with Robolectric.buildActivity
 * or follow the intent just started with next, and they locate rows with withText. They cover RFID
 * stock-take matching tag lists posted on EventBus, manual stock-take submitted as an inventory
 * bill with its summary, the search row's status, the count dialog's digit limit, and the tab
 * counts of a bill's history.
 */
package com.talverio.android.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import com.talverio.android.inventory.widget.AddCountDialog;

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

/** RFID stock-take, manual stock-take submitted as an inventory bill, a bill's differences. */
@RunWith(RobolectricTestRunner.class)
public class StockTakeTest {
    /**
     * Set anew by makeBill before each test, so every test works on its own bill.
     */
    private long billId;
    private String billName;

    @Before
    public void makeBill() {
        Session.login();
        // The nanoTime suffix keeps this bill's row apart from bills left by earlier runs in the
        // same list.
        billName = "实物单" + System.nanoTime();
        // The bill is posted under the session's school id, so the stock-take list opened without
        // extras includes it.
        billId = Backend.post("/realiaBill/add", "organizeId", "" + com.talverio.android.user.GlobalInfo.getInstance().getSchoolId(), "name", billName, "roomName", "大一班", "isCheckStock", "0")
                .getAsJsonObject("data").get("realiaBillId").getAsLong();
        JsonArray goods = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject g = Backend.post("/realiaBill/goods/add", "realiaBillId", "" + billId, "name", "积木" + i,
                    "goodsKindCode", "K" + i, "status", "100").getAsJsonObject("data");
            goods.add(g);
        }
        Backend.post("/realiaBill/category/add", "realiaBillId", "" + billId, "name", "教具", "goodsList", goods.toString());
        for (int i = 1; i <= 3; i++) // each goods' chip, bound as the code binding screen sends it
            Backend.post("/goods/add", "goodsId", goods.get(i - 1).getAsJsonObject().get("goodsId").getAsString(), "code", billId + "-" + i);
    }

    /**
     * Unlike Ui.next, there is no null check, so a missing start fails on getComponent. On a
     * match, the activity is built from that very intent, so its extras reach the screen.
     */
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

    /**
     * Only the uhf field is set, since matching against the bill goes by the tag code alone.
     */
    private static GoodsModel tag(String uhf) {
        GoodsModel m = new GoodsModel();
        m.setUhf(uhf);
        return m;
    }

    @Test
    public void rfidStockTakeMatchesReadTagsAgainstTheBill() {
        // This fourth goods has no chip: it counts toward the bill's goods number of 4 but not
        // toward the 3 still unread.
        Backend.post("/realiaBill/goods/add", "realiaBillId", "" + billId, "name", "画册", "status", "100"); // no chip: not to be read
        CheckStockMain2Activity main = Robolectric.buildActivity(CheckStockMain2Activity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        Session.waitFor(() -> withText(list, billName) != null);
        Ui.shown(main.getWindow().getDecorView(), "盘库-大一班"); // the title: the first bill's room
        assertEquals("4", ((TextView) withText(list, billName).findViewById(R.id.tv_bill_number)).getText().toString()); // the bill's goods
        withText(list, billName).performClick(); // its goods carry chips: the RFID stock-take
        DoingCheckStockActivity doing = next(DoingCheckStockActivity.class);
        TextView unread = doing.findViewById(R.id.S0), read = doing.findViewById(R.id.K0);
        Session.waitFor(() -> "3".equals(unread.getText().toString()));
        Ui.shown(doing.getWindow().getDecorView(), "盘库识别");
        assertSame(unread.getParent(), Ui.shown(doing.getWindow().getDecorView(), "未识别").getParent()); // each count beside its label
        assertSame(read.getParent(), Ui.shown(doing.getWindow().getDecorView(), "已识别").getParent());
        // Skipping before any read passes no "obj" extra to the manual screen.
        Ui.shown(doing.getWindow().getDecorView(), "跳过").performClick(); // the manual stock-take, no tags handed on
        assertNull(next(DoingCheckStockByMan2Activity.class).getIntent().getSerializableExtra("obj"));

        ArrayList<GoodsModel> tags = new ArrayList<>();
        tags.add(tag(billId + "-1"));
        tags.add(tag(billId + "-3"));
        tags.add(tag("unknown"));
        // Of the three tags, billId-1 and billId-3 match chipped goods and "unknown" matches none.
        // Unread therefore drops from 3 to 1, and read rises to 2 rather than 3.
        EventBus.getDefault().post(tags);
        ShadowLooper.idleMainLooper();
        assertEquals("1", unread.getText().toString());
        assertEquals("2", read.getText().toString());

        doing.findViewById(R.id.j).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        DoingCheckStockByMan2Activity man = next(DoingCheckStockByMan2Activity.class);
        // After the confirmation dialog, the manual screen receives a list of three entries in its
        // "obj" extra.
        ArrayList<?> handed = (ArrayList<?>) man.getIntent().getSerializableExtra("obj");
        assertEquals(3, handed.size());
    }

    @Test
    public void manualStockTakeIsSubmittedAsAnInventoryBill() {
        // A second category holding 拼图3 makes the search for "3" match one goods in each category.
        Backend.post("/realiaBill/category/add", "realiaBillId", "" + billId, "name", "玩具", "goodsList", "[" + Backend.post("/realiaBill/goods/add",
                "realiaBillId", "" + billId, "name", "拼图3", "goodsKindCode", "K4", "status", "100").getAsJsonObject("data") + "]"); // a second category
        // The bill id is passed as the "longData" extra; the screen is built directly rather than
        // through the list.
        DoingCheckStockByMan2Activity man = Robolectric.buildActivity(DoingCheckStockByMan2Activity.class,
                new Intent().putExtra("longData", billId)).setup().get();
        Session.waitFor(() -> withText(man.getWindow().getDecorView(), "积木2") != null);
        Ui.shown(man.getWindow().getDecorView(), "人工盘库");
        man.findViewById(R.id.toolbar_right_image).performClick(); // the search
        ShadowLooper.idleMainLooper();
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.search(search, "3");
        Ui.shown(search, "积木3");
        Ui.shown(search, "拼图3"); // the matches of both categories
        Ui.search(search, "无此物");
        Ui.shown(search, "暂无数据");
        assertNull(Ui.find(search, "积木3"));
        // Searching for 积木2 narrows the dialog to that goods before it is dismissed and the goods'
        // row is used on the main screen.
        Ui.search(search, "积木2");
        Ui.shown(search, "积木2");
        ShadowDialog.getLatestDialog().dismiss();
        withText(man.getWindow().getDecorView(), "积木2").findViewById(R.id.d).performClick();
        android.app.Dialog status = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) status.findViewById(R.id.Z)).check(R.id.U);
        status.findViewById(R.id.g).performClick();
        man.findViewById(R.id.j).performClick();
        // The finish fragment appears only after submission completes, so the test waits for its
        // tag.
        Session.waitFor(() -> man.getSupportFragmentManager().findFragmentByTag("checkstock_finish") != null);
        View done = man.getSupportFragmentManager().findFragmentByTag("checkstock_finish").requireView(); // counted against the bill's goods
        assertEquals("大一班-盘库已结束", ((TextView) done.findViewById(R.id.G0)).getText().toString());
        RecyclerView cells = done.findViewById(R.id.Y);
        // A RecyclerView creates its rows only after measure and layout, so without this step
        // withText would find no cells in the summary.
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        cells.layout(0, 0, 1080, 1000);
        // The total of 4 is the three goods of the first category plus the one added above, and
        // exactly one is counted damaged.
        assertEquals("4", ((TextView) withText(cells, "盘库总数").findViewById(R.id.h0)).getText().toString());
        assertEquals("1", ((TextView) withText(cells, "损坏数").findViewById(R.id.h0)).getText().toString());

        JsonArray bills = Backend.post("/inventoryBill/list", "realiaBillId", "" + billId).getAsJsonObject("data").getAsJsonArray("array");
        assertEquals(1, bills.size());
        JsonArray details = bills.get(0).getAsJsonObject().getAsJsonArray("inventoryBillDetailsList");
        // Only the goods whose status was changed is stored in the details, with realityStatus
        // 102.
        assertEquals(1, details.size());
        assertEquals("积木2", details.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(102, details.get(0).getAsJsonObject().get("realityStatus").getAsInt());

        CheckStockMain2Activity main = Robolectric.buildActivity(CheckStockMain2Activity.class).setup().get(); // 盘库 again: the bill is taken
        RecyclerView list = main.findViewById(R.id.recyclerview);
        Session.waitFor(() -> withText(list, billName) != null);
        View taken = withText(list, "已盘库：");
        // Reopening the list must show a 已盘库： label at or before the bill's row, since the bill
        // has now been taken.
        assertTrue(taken != null && list.getChildAdapterPosition(taken) <= list.getChildAdapterPosition(withText(list, billName)));
    }

    @Test
    public void searchRowShowsTheStatusPicked() {
        DoingCheckStockByMan2Activity man = Robolectric.buildActivity(DoingCheckStockByMan2Activity.class,
                new Intent().putExtra("longData", billId)).setup().get();
        Session.waitFor(() -> withText(man.getWindow().getDecorView(), "积木2") != null);
        man.findViewById(R.id.toolbar_right_image).performClick(); // the search
        ShadowLooper.idleMainLooper();
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.search(search, "积木2");
        Ui.shown(search, "正常"); // as booked
        Ui.shown(search, "修改").performClick();
        android.app.Dialog status = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) status.findViewById(R.id.Z)).check(R.id.U);
        status.findViewById(R.id.g).performClick();
        Ui.shown(search, "损坏"); // the row shows the status picked
    }

    @Test
    public void countDialogRefusesADigitPastTheLargestCount() {
        // The largest count is Integer.MAX_VALUE (2147483647). Ten digits such as 1234567890 stay
        // below it, so eleven digits always exceed it, and the appended digit must be refused.
        AddCountDialog dialog = new AddCountDialog(Robolectric.buildActivity(Activity.class).setup().get()).setValueAndMax(3, Integer.MAX_VALUE);
        dialog.show();
        android.widget.EditText count = dialog.findViewById(R.id.q);
        count.setText("1234567890");
        count.append("1"); // one digit more than a count holds
        assertEquals("1234567890", count.getText().toString());
    }

    @Test
    public void billHistoryShowsAllAutomaticAndDifferentItems() {
        JsonArray goods = Backend.post("/realiaBill/category/list", "realiaBillId", "" + billId).getAsJsonObject("data")
                .getAsJsonArray("array").get(0).getAsJsonObject().getAsJsonArray("goodsList");
        JsonArray found = new JsonArray(); // as the stock-take sends it: two chips read, the second goods broken
        for (int i = 0; i < 3; i++) {
            // Copies are taken so the list read from the backend is left as it was while each
            // goods gets its stock-take fields.
            JsonObject g = goods.get(i).getAsJsonObject().deepCopy();
            // Goods 1 gets realityStatus 102 and recognition 0; the other two get 100 and 1. The
            // history must show 3 in all, 3 automatic and 1 difference.
            g.addProperty("realityStatus", i == 1 ? 102 : 100);
            g.addProperty("recognition", i == 1 ? 0 : 1);
            found.add(g);
        }
        String id = Backend.post("/inventoryBill/add", "realiaBillId", "" + billId, "inventoryBillDetailsList", found.toString())
                .getAsJsonObject("data").get("inventoryBillId").getAsString();

        // Here the record id is passed as a string under "inventoryId", and "str" becomes the
        // title.
        CheckStockHistoryDetailsActivity details = Robolectric.buildActivity(CheckStockHistoryDetailsActivity.class,
                new Intent().putExtra("inventoryId", id).putExtra("str", "大一班")).setup().get();
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.e0);
        // The tab texts fill in only after loading, so the test waits for the difference tab's
        // count before reading the other tabs.
        Session.waitFor(() -> "差异项(1)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        assertEquals("全部(3)", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("自动项(3)", String.valueOf(tabs.getTabAt(1).getText()));
        Ui.shown(details.getWindow().getDecorView(), "大一班"); // the title
    }

    @Test
    public void billHistoryCountsTheGoodsOfEveryCategory() {
        Backend.post("/realiaBill/category/add", "realiaBillId", "" + billId, "name", "玩具", "goodsList", "[" + Backend.post("/realiaBill/goods/add",
                "realiaBillId", "" + billId, "name", "拼图", "status", "100").getAsJsonObject("data") + "]"); // a second category
        // A stock-take with an empty details list still makes the all tab count every goods of the
        // bill's two categories: three plus one gives 4.
        String id = Backend.post("/inventoryBill/add", "realiaBillId", "" + billId, "inventoryBillDetailsList", "[]")
                .getAsJsonObject("data").get("inventoryBillId").getAsString();
        CheckStockHistoryDetailsActivity details = Robolectric.buildActivity(CheckStockHistoryDetailsActivity.class,
                new Intent().putExtra("inventoryId", id).putExtra("str", "大一班")).setup().get();
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.e0);
        Session.waitFor(() -> "全部(4)".equals(String.valueOf(tabs.getTabAt(0).getText())));
    }
}
