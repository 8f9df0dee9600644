/*
 * Drives the stock centre and the screens it opens, using data posted to the backend per test and
 * tied to org. Before each test, grant posts a permission pool with two realia entries, one
 * inventory entry and no management entries, then logs in. The tests cover which sections the
 * centre shows, the stock-take history list and the intent for one record, and the history filter
 * dialog, both through its UI and as a reused instance. The last test marks a teaching-aid item
 * missing and searches across categories. Screens are reached with Ui.route, Ui.tap and Ui.follow,
 * so every started intent is checked against the expected class.
 */
package com.talverio.android.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import com.talverio.android.inventory.widget.FilterCheckStockDialog;
import com.talverio.android.realiacheck.ui.RealiaCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The stock centre by permission, the stock-take history and its filter, a teaching-aid list checked item by item. */
@RunWith(RobolectricTestRunner.class)
public class StockCentreTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own org, and only
     * that test's bills carry it in their names.
     */
    private final long org = 5000 + System.nanoTime() % 100000;

    @Before
    public void grant() {
        // the permission pool (/role/sku): realia and inventory entries, no management ones
        Backend.post("/role/sku/add", "realiaList", "[{\"code\":109,\"intro\":\"教具检查\"},{\"code\":102,\"intro\":\"教具清单\"}]",
                "inventoryList", "[{\"code\":108,\"intro\":\"盘库记录\"}]", "managementList", "[]");
        Session.login();
    }

    /**
     * The organisation is passed in the route's query, so the centre and the screens it opens list
     * only the bills posted under org.
     */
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
        // Tapping a granted realia entry must start the realia check screen. The inventory section
        // stays visible because 108 is granted, and the management section is gone because
        // managementList is empty.
        Ui.next(RealiaCheckActivity.class);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_inventory).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.rl_manager).getVisibility());
    }

    @Test
    public void historyListsTheOrganisationsStockTakesAndOpensOne() {
        // The room name and the bill name make up the history row text, joined by a middle dot.
        long bill = Backend.post("/realiaBill/add", "organizeId", "" + org, "roomName", "大二班", "name", "教具单" + org)
                .getAsJsonObject("data").get("realiaBillId").getAsLong();
        long id = Backend.post("/inventoryBill/add", "realiaBillId", "" + bill, "inventoryBillDetailsList", "[]") // the stock-take of that bill
                .getAsJsonObject("data").get("inventoryBillId").getAsLong();
        StockCenterActivity centre = centre();
        Ui.tap(screen(centre), "盘库记录");
        CheckStockHistoryListActivity history = Ui.follow(CheckStockHistoryListActivity.class);
        Ui.tap(screen(history), "大二班·教具单" + org);
        Intent details = Ui.next(CheckStockHistoryDetailsActivity.class);
        // The details intent carries the stock-take's id as "id" and the row text as "str", which
        // is why both are compared with what was posted and tapped.
        assertEquals(id, details.getLongExtra("id", 0));
        assertEquals("大二班·教具单" + org, details.getStringExtra("str"));
    }

    @Test
    public void historyFilterOffersTheBillsRoomsAndBillsAndFiltersByThem() {
        // Holds the two expected row texts; with org 5123, row 0 is 室05123·单05123.
        String[] rows = new String[2];
        for (int i = 0; i < 2; i++) { // two rooms' bills, each taken
            rows[i] = "室" + i + org + "·单" + i + org;
            // Each bill gets its own room id (org + i), so the filter offers two rooms as well as
            // two bills.
            long bill = Backend.post("/realiaBill/add", "organizeId", "" + org, "roomId", "" + (org + i), "roomName", "室" + i + org, "name", "单" + i + org)
                    .getAsJsonObject("data").get("realiaBillId").getAsLong();
            Backend.post("/inventoryBill/add", "realiaBillId", "" + bill, "inventoryBillDetailsList", "[]");
        }
        Ui.tap(screen(centre()), "盘库记录");
        CheckStockHistoryListActivity history = Ui.follow(CheckStockHistoryListActivity.class);
        // Waiting for the first row ensures the list has loaded before the filter is opened.
        Ui.shown(screen(history), rows[0]);
        // One choice per round: room 1 in round 0, bill 0 in round 1, and null in round 2, which
        // takes the date branch.
        String[] picks = {"室1" + org, "单0" + org, null};
        for (int i = 0; i < 3; i++) { // a room, a bill, then a start date of tomorrow
            history.findViewById(R.id.toolbar_right_image).performClick();
            // The dialog may show only after a later frame, so the test waits until the latest
            // dialog is a shown FilterCheckStockDialog.
            Session.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FilterCheckStockDialog && ShadowDialog.getLatestDialog().isShowing());
            android.app.Dialog filter = ShadowDialog.getLatestDialog();
            // Reset clears the previous round's choice, so each round filters by its own pick
            // alone.
            if (i > 0) filter.findViewById(R.id.reset).performClick(); // the first 确定: the dialog as it opens, no date picked
            ShadowLooper.idleMainLooper(); // the dialog takes a click a frame
            if (i == 0) for (int k = 0; k < 3; k++) { // each header stands over its own section with its word; a tap hides that section, the next shows it
                View head = filter.findViewById(new int[]{R.id.mtvone, R.id.mtvtwo, R.id.mtvthree}[k]), part = filter.findViewById(new int[]{R.id.llstart, R.id.mrvrooms, R.id.mrvbills}[k]);
                String word = new String[]{"盘库时间", "教室名称", "盘库清单"}[k];
                assertEquals(head, Ui.find(filter.getWindow().getDecorView(), word));
                // Screen positions prove that each header lies above its section.
                assertTrue(Ui.rect(head).bottom <= Ui.rect(part).top);
                head.performClick();
                ShadowLooper.idleMainLooper();
                assertEquals(View.GONE, part.getVisibility());
                assertEquals(word, ((android.widget.TextView) head).getText().toString());
                // The second tap shows the section again, so the pick that follows can reach its
                // rows.
                head.performClick();
                ShadowLooper.idleMainLooper();
            }
            if (picks[i] != null) Ui.tap(filter.getWindow().getDecorView(), picks[i]);
            else {
                filter.findViewById(R.id.tvstart).performClick();
                android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
                java.util.Calendar tomorrow = java.util.Calendar.getInstance();
                tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
                date.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
                date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            }
            ShadowLooper.idleMainLooper();
            filter.findViewById(R.id.confirm).performClick();
            // The row each round must hide: room 1 leaves row 0 out, bill 0 leaves row 1 out, and
            // a start date of tomorrow leaves row 0 out.
            String gone = rows[i == 1 ? 1 : 0];
            Session.waitFor(() -> Ui.find(screen(history), gone) == null);
            // Settling after the row disappears keeps a reload that is still running from
            // refilling the list before the next check.
            Session.settle();
            // In rounds 0 and 1 the other row must remain; in round 2, a date after both
            // stock-takes must leave row 1 absent as well.
            if (i < 2) Ui.shown(screen(history), rows[1 - i]);
            else assertNull(Ui.find(screen(history), rows[1]));
        }
    }

    @Test
    public void historyFilterKeptAndShownAgainStillFilters() {
        Ui.tap(screen(centre()), "盘库记录");
        CheckStockHistoryListActivity history = Ui.follow(CheckStockHistoryListActivity.class);
        // A one-element array lets the lambda write the room it receives; -1 shows that the
        // listener never ran.
        long[] room = {-1};
        FilterCheckStockDialog filter = new FilterCheckStockDialog(history).setOnFilterListener((r, b, s, e) -> room[0] = r);
        filter.setFilterData(null, null, 0, 0, 0, 0).show();
        ShadowLooper.idleMainLooper();
        filter.dismiss();
        ShadowLooper.idleMainLooper();
        // The dialog is shown once with room 0 and dismissed, then the same instance is shown with
        // room 7. Confirming must report 7, proving the second setFilterData takes effect on a
        // dialog that has already been built.
        filter.setFilterData(null, null, 7, 0, 0, 0).show(); // the same dialog again
        ShadowLooper.idleMainLooper();
        filter.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper(); // the dialog takes a click a frame
        assertEquals(7, room[0]);
    }

    @Test
    public void teachingAidListItemIsMarkedMissing() {
        // The second category's goods name contains the first's, so one search word matches a
        // goods in each category. The second goods is posted without a kind code.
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
        // The goods was posted with status 100, and its row shows 正常.
        assertEquals("正常", ((android.widget.TextView) Ui.near(item, R.id.tv_status)).getText().toString());
        Ui.near(item, R.id.ll_status).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.Z)).check(R.id.V);
        dialog.findViewById(R.id.g).performClick();
        Ui.shown(screen(details), "缺失");
        // The record read back by goods id must hold 101, so the change reached the backend and
        // not only the row.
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
        // A word with no match shows the empty text and removes the earlier matches from the
        // dialog.
        Ui.shown(search, "暂无数据");
        assertNull(Ui.find(search, "剪刀" + org));
    }
}
