/*
 * Robolectric tests of filling in and sending approval forms. Before each test a module is seeded
 * whose form has a label cell and a required field, with id and title taken from nanoTime, and
 * then the user logs in. Tests reach a form from the workbench home, from an approval's details,
 * or by building FormCreateActivity or EditFromActivity directly. After submitting they poll
 * titled, which reads the backend's approval list, until the expected number of approvals with
 * this title appears. send is also called from other tests to post a module and commit an approval
 * of it.
 */
package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.workbench.ui.EditFromActivity;
import com.smart.android.workbench.ui.MyApprovalDetailsActivity;
import com.smart.android.workbench.ui.WorkPaceActivity;
import com.smart.android.workbench.ui.form.FormCreateActivity;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The workbench home lists the approval modules; one opens its form, which refuses an empty required field and is then submitted. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalFormTest {
    /**
     * nanoTime modulo 1e9 gives at most nine digits; the same number is used as module, approval
     * and category id, and moduleId + i for the extra modules.
     */
    private final long moduleId = System.nanoTime() % 1_000_000_000L;
    private final String title = "请假" + moduleId;

    @Before
    public void makeModule() {
        // The label cell's text reappears in the empty-field toast ("事由不能为空"), and the second
        // cell's required flag is what makes the empty submit fail.
        String cells = "[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"事由\"},{\"row\":1,\"col\":2,\"type\":102,\"required\":1}]";
        Backend.post("/approval/module/add", "moduleId", "" + moduleId, "approvalId", "" + moduleId, "title", title,
                "categoryId", "" + moduleId, "categoryName", "行政", "form", "{\"cells\":" + cells + "}",
                "flows", "[{\"personId\":1,\"appointName\":\"主管\"}]", "copys", "[{\"personId\":1,\"name\":\"园长\"}]");
        Session.login();
    }

    /** The list row holding text. */
    static View row(View root, String text) {
        // If the text is not found, withText gives null and the loop throws; otherwise it stops at
        // the view whose parent is the list, that is the row itself.
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** The module's cell in the grid of the workbench's category at position (scrolled to), once shown. */
    private static View module(RecyclerView categories, int position, String title) {
        // The grid is scrolled again on each poll because the list lays out only rows near the
        // screen, so a far category's cells exist only once it is scrolled to.
        Session.waitFor(() -> {
            categories.scrollToPosition(position);
            return withText(categories, title) != null;
        });
        return row(categories, title);
    }

    /**
     * Depth-first, parent before children and children in order, so the first field of the form is
     * returned; null when no view of that type exists.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An approval sent as the form sends it (/approval/commit), of a new module, to these approvers and copies ([{"personId":1}]); answers its id. */
    public static String send(String title, String flows, String copys) {
        // A fresh module per call, so approvals sent by different tests never share a module.
        String module = "" + System.nanoTime() % 1_000_000_000L;
        Backend.post("/approval/module/add", "moduleId", module, "approvalId", module, "title", title, "stype", "3",
                "categoryId", "9", "categoryName", "行政");
        // The field cell already carries a value, and the id of the committed approval is read
        // from data.approvalId of the reply.
        return Backend.post("/approval/commit", "approvalId", module, "flows", flows, "copys", copys,
                "cells", "[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"事由\"},{\"row\":1,\"col\":2,\"type\":102,\"value\":\"回家探亲\"}]")
                .getAsJsonObject("data").get("approvalId").getAsString();
    }

    /** My approvals with this test's title, the latest first. */
    private List<JsonObject> titled() {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : Backend.post("/approval/list", "title", title, "size", "100").getAsJsonObject("data").getAsJsonArray("array")) {
            // Entries without a title are skipped and titles are matched exactly; the list keeps
            // the order the backend returns, which the tests take as latest first.
            if (a.getAsJsonObject().has("title") && title.equals(a.getAsJsonObject().get("title").getAsString())) found.add(a.getAsJsonObject());
        }
        return found;
    }

    @Test
    public void moduleFromTheHomeIsFilledSubmittedAndListed() {
        String[] modules = {title, "出差" + moduleId, "报销" + moduleId, "借款" + moduleId, "付款" + moduleId};
        // i = 1 joins the seeded module's category moduleId (行政); i = 2 to 4 go to category
        // moduleId + 1 (财务).
        for (int i = 1; i < modules.length; i++) // one more module of 行政, three of 财务
            Backend.post("/approval/module/add", "moduleId", "" + (moduleId + i), "approvalId", "" + (moduleId + i), "title", modules[i],
                    "categoryId", "" + (i < 2 ? moduleId : moduleId + 1), "categoryName", i < 2 ? "行政" : "财务");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/index");
        WorkPaceActivity home = next(WorkPaceActivity.class);
        RecyclerView categories = home.findViewById(R.id.L0);
        Session.waitFor(() -> categories.getAdapter() != null);
        // With five categories, for example, last is 4, so 财务 is looked for at 4 and 行政 at 3.
        int last = categories.getAdapter().getItemCount() - 1; // 财务, and 行政 before it
        for (int i = 0; i < modules.length; i++) { // each category's modules drawn whole in its grid
            View cell = module(categories, i < 2 ? last - 1 : last, modules[i]);
            // A cell counts as drawn whole when it has height and its bottom lies within its
            // grid's height.
            assertTrue(cell.getHeight() > 0 && cell.getBottom() <= ((View) cell.getParent()).getHeight());
        }
        module(categories, last - 1, title).performClick();

        FormCreateActivity form = next(FormCreateActivity.class);
        View formRoot = form.getWindow().getDecorView();
        // A visible button and at least one EditText mean the module's cells have loaded into the
        // form.
        Session.waitFor(() -> form.findViewById(R.id.btndo).getVisibility() == View.VISIBLE && first(formRoot, EditText.class) != null);
        assertEquals(title, form.getTitleView().getText().toString());

        // the required field is empty: nothing is sent
        form.findViewById(R.id.btndo).performClick();
        // Runs the main looper so that the toast posted by the click has been shown before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("事由不能为空", ShadowToast.getTextOfLatestToast());

        EditText reason = first(formRoot, EditText.class);
        reason.requestFocus();
        reason.setText("回家探亲");
        form.findViewById(R.id.btndo).performClick();
        // One approval with this title shows the form was sent once.
        Session.waitFor(() -> titled().size() == 1);
        assertTrue(titled().get(0).get("cells").toString().contains("回家探亲"));
    }

    /** My approval is started again from its details (more, 再次发起): the form holds what it held; what is sent is a new approval. */
    @Test
    public void approvalIsStartedAgainFromItsDetails() {
        // Committed straight to the backend with the field already filled, so the form opened
        // later must show this value.
        String cells = "[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"事由\"},{\"row\":1,\"col\":2,\"type\":102,\"required\":1,\"value\":\"回家探亲\"}]";
        String id = Backend.post("/approval/commit", "approvalId", "" + moduleId, "cells", cells, "flows", "[{\"personId\":1,\"appointName\":\"主管\"}]",
                "copys", "[{\"personId\":1,\"name\":\"园长\"}]").getAsJsonObject("data").get("approvalId").getAsString();
        Backend.post("/approval/deal", "approvalId", id, "status", "103", "doAttach", "0"); // rejected: mine to send again
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/approveddetail?source=100&approvalId=" + id);
        MyApprovalDetailsActivity details = next(MyApprovalDetailsActivity.class);
        TextView more = details.findViewById(R.id.toolbar_right_text);
        // The toolbar shows "..." only once the details have loaded; tapping earlier would find no
        // menu.
        Session.waitFor(() -> "...".equals(more.getText().toString()));
        more.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.smart.android.leaguer.R.id.b).performClick();

        FormCreateActivity form = next(FormCreateActivity.class);
        View formRoot = form.getWindow().getDecorView();
        Session.waitFor(() -> form.findViewById(R.id.btndo).getVisibility() == View.VISIBLE && first(formRoot, EditText.class) != null);
        EditText reason = first(formRoot, EditText.class);
        assertEquals("回家探亲", reason.getText().toString());
        reason.requestFocus();
        reason.setText("看望父母");
        form.findViewById(R.id.btndo).performClick();
        // Two approvals now exist, and the newest one carries the new text.
        Session.waitFor(() -> titled().size() == 2 && titled().get(0).get("cells").toString().contains("看望父母"));
        // Index 1 is the first approval, whose cells must still read as first sent.
        assertTrue(titled().get(1).get("cells").toString().contains("回家探亲")); // the first one is kept as it was
    }

    /** A module with no form cells, opened in the older form screen, shows its approvers; submitted, it is sent. */
    @Test
    public void moduleWithoutCellsIsSubmittedFromTheOlderForm() {
        // Same title as the seeded module but no form, so titled counts the approval this screen
        // sends.
        Backend.post("/approval/module/add", "moduleId", "" + (moduleId + 9), "approvalId", "" + (moduleId + 9), "title", title,
                "flows", "[{\"personId\":1,\"appointName\":\"主管\"}]", "copys", "[]");
        EditFromActivity form = Robolectric.buildActivity(EditFromActivity.class, new Intent().putExtra("id", moduleId + 9)).setup().get();
        Session.waitFor(() -> form.findViewById(R.id.btndo).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btndo).performClick();
        Session.waitFor(() -> titled().size() == 1);
    }

    /** The older form screen, filled in and submitted, closes once the approval is sent. */
    @Test
    public void olderFormClosesOnceSent() {
        EditFromActivity form = Robolectric.buildActivity(EditFromActivity.class, new Intent().putExtra("id", moduleId)).setup().get();
        View formRoot = form.getWindow().getDecorView();
        Session.waitFor(() -> form.findViewById(R.id.btndo).getVisibility() == View.VISIBLE && first(formRoot, EditText.class) != null);
        first(formRoot, EditText.class).setText("回家探亲");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the field keeps what was typed
        form.findViewById(R.id.btndo).performClick();
        Session.waitFor(() -> titled().size() == 1);
        // Settling lets the reply to the send arrive before the screen is checked for closing.
        Session.settle();
        assertTrue(form.isFinishing());
    }

    /**
     * A leave form shows the organisation's reminder; 年假 picked shows the user's annual leave left, the approvers
     * and copies of the module's condition on it, and the user's punches of the leave's days in 打卡时间.
     */
    @Test
    public void leaveFormShowsReminderQuotaConditionFlowsAndPunches() {
        // Local midnight of today in milliseconds; the time cell's value "[today,today]" makes the
        // leave a single day.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // toString of the JsonPrimitive quotes and escapes the label list, so it sits in the
        // cell's text as one JSON string.
        String labels = new JsonPrimitive("[{\"label\":\"事假\",\"value\":1},{\"label\":\"年假\",\"value\":2}]").toString();
        String cells = "[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"请假类型\"},{\"row\":1,\"col\":2,\"type\":103,\"isCondition\":1,\"text\":" + labels + "},"
                + "{\"row\":2,\"col\":1,\"type\":101,\"text\":\"时间\"},{\"row\":2,\"col\":2,\"type\":106,\"value\":\"[" + today + "," + today + "]\"},"
                + "{\"row\":3,\"col\":1,\"type\":101,\"text\":\"打卡时间\"},{\"row\":3,\"col\":2,\"type\":123,\"bind\":\"1-2,2-2\"}]";
        Backend.post("/approval/module/add", "moduleId", "" + moduleId, "approvalId", "" + moduleId, "title", title, "stype", "201",
                "form", "{\"cells\":" + cells + "}", "flows", "[{\"personId\":1,\"name\":\"李老师\"}]", "copys", "[]",
                "conditions", "[{\"cell\":\"1-2\",\"value\":\"年假\",\"flows\":[{\"personId\":2,\"name\":\"赵园长\"}],\"copys\":[{\"personId\":3,\"name\":\"孙阿姨\"}]}]");
        Backend.post("/attendanceRules/add", "attendanceRemind", "1", "remindContent", "请提前一天请假" + moduleId);
        // The form later shows these 800 as "8小时" left once 年假 is picked.
        Backend.post("/person/personnelFalseTime/add", "personId", "1", "annualOpen", "1", "annualHours", "800");
        // The sign time from the reply is the punch the form must list; at renders it as date then
        // hour and minute in the default zone.
        long punched = Backend.post("/signin/clock", "latitude", "39.915119", "longitude", "116.403963").getAsJsonObject("data").get("signTime").getAsLong();

        FormCreateActivity form = Robolectric.buildActivity(FormCreateActivity.class, new Intent().putExtra("id", moduleId)).setup().get();
        RecyclerView rows = form.findViewById(R.id.recyclerview);
        // The organisation's reminder appears as a dialog first and is closed before the rows are
        // used.
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请提前一天请假" + moduleId) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.form_dialog_tip_iv_close).performClick();
        Session.waitFor(() -> rows.getChildCount() > 2);
        // The first row is the leave-type cell; tapping it opens the list of labels.
        rows.getChildAt(0).performClick();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "年假");
        Ui.shown(rows, "年假(剩余额度: 8小时)");
        String at = String.format("%tF %<tR", punched);
        // Any laid-out row's punch-time view may hold the time, so each child is checked on every
        // poll.
        Session.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView times = rows.getChildAt(i).findViewById(R.id.G1);
                if (times != null && times.getText().toString().contains(at)) return true;
            }
            return false;
        });
        // Scrolled to the end so the approver and copy rows are laid out; the condition met puts
        // 赵园长 and 孙阿姨 there in place of the module's own approver.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Ui.shown(rows, "赵园长"); // the approver and copy of the condition met
        Ui.shown(rows, "孙阿姨");
    }
}
