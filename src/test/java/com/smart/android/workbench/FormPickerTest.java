package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.leaguer.ui.contacts.DeptListActivity;
import com.smart.android.leaguer.ui.contacts.DeptPersonnelListActivity;
import com.talverio.android.inventory.ui.workspace.GoodsSelectForFormActivity;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.RouterHelper;
import com.smart.android.leaguer.ui.structure.SelectOrgStructureActivity;
import com.smart.android.workbench.ui.EditFromActivity;
import com.smart.android.workbench.ui.FormPageActivity;
import com.smart.android.workbench.ui.ProjectChooseActivity;
import com.smart.android.workbench.ui.form.FormCreateActivity;
import com.smart.android.workbench.ui.product.ProductChoiceEditListActivity;
import com.smart.android.workbench.widget.AdderEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A form cell opens its picker; what is picked shows in the form. */
@RunWith(RobolectricTestRunner.class)
public class FormPickerTest {
    private final long moduleId = System.nanoTime() % 1_000_000_000L;
    private FormCreateActivity form;

    @Before
    public void login() {
        Session.login();
    }

    /** The form's first row. */
    private View cell() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((RecyclerView) form.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    /** The approval form of a new module with one cell of the type (and the further fields given: 108,"bizType":113); answers its row. */
    private View openForm(Object type) {
        Backend.post("/approval/module/add", "moduleId", "" + moduleId, "approvalId", "" + moduleId, "title", "表" + moduleId,
                "form", "{\"cells\":[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"选项\"},{\"row\":1,\"col\":2,\"type\":" + type + "}]}");
        form = Robolectric.buildActivity(FormCreateActivity.class, new Intent().putExtra("id", moduleId)).setup().get();
        Session.waitFor(() -> cell() != null && form.findViewById(R.id.rv_flow) != null); // its rows, the approver row last (btndo shows before them)
        return cell();
    }

    /** Taps the list row showing text, once it shows. */
    static void tap(Activity in, String text) {
        Ui.tap(in.getWindow().getDecorView(), text);
    }

    /** A project cell opens the project tree; the project tapped fills the cell; tapped again, the tree opens at the pick, under its parents. */
    @Test
    public void projectCell() {
        Backend.post("/project/add", "projectId", "-1", "name", "全部", "children", "[{\"projectId\":" + moduleId + ",\"name\":\"项目" + moduleId + "\"}]");
        openForm(119).performClick();
        ProjectChooseActivity picker = next(ProjectChooseActivity.class);
        Ui.near(Ui.shown(picker.getWindow().getDecorView(), "项目" + moduleId), R.id.ll_next).performClick();
        picker.findViewById(R.id.toolbar_right_image).performClick(); // the +, adding under 项目
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.q)).setText("子项" + moduleId);
        add.findViewById(R.id.H2).performClick();
        Ui.shown(picker.getWindow().getDecorView(), "子项" + moduleId).performClick();
        Session.back(form, picker);
        assertEquals("子项" + moduleId, ((TextView) cell().findViewById(R.id.tv_value)).getText().toString());

        cell().performClick();
        ProjectChooseActivity again = next(ProjectChooseActivity.class);
        Ui.shown(again.getWindow().getDecorView(), "子项" + moduleId);
        View crumbs = again.findViewById(R.id.recyclerview);
        Ui.shown(crumbs, " > 项目" + moduleId);
        View list = again.findViewById(R.id.rvlistview);
        assertTrue(crumbs.getBottom() <= list.getTop()); // one line above the list
        assertEquals(((RecyclerView) crumbs).getChildAt(0).getHeight(), crumbs.getHeight()); // as tall as its crumbs
        ((View) Ui.shown(crumbs, "全部").getParent()).performClick(); // up to the top, where another is picked
        Ui.shown(again.getWindow().getDecorView(), "项目" + moduleId + "(1)").performClick();
        Session.back(form, again);
        assertEquals("项目" + moduleId, ((TextView) cell().findViewById(R.id.tv_value)).getText().toString());
    }

    /** A product cell opens the product list, whose 确定 hands the cell back. */
    @Test
    public void productCell() {
        openForm(122).performClick();
        ProductChoiceEditListActivity products = next(ProductChoiceEditListActivity.class);
        withText(products.getWindow().getDecorView(), "确定").performClick();
        Session.back(form, products);
    }

    /**
     * A product row's amount typed past the largest number goes back to what it was; cleared, it
     * shows 0, and 确定 hands back the amount 0.
     */
    @Test
    public void productAmountCleared() {
        ProductChoiceEditListActivity products = Robolectric.buildActivity(ProductChoiceEditListActivity.class, new Intent()
                .putExtra("str", "{\"type\":122,\"value\":\"[{\\\"productName\\\":\\\"积木\\\",\\\"amount\\\":3}]\"}")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = ((RecyclerView) products.findViewById(R.id.recyclerview)).getChildAt(0);
        EditText amount = ((AdderEditView) row.findViewById(R.id.adder_view)).getEdtView();
        amount.setText("12345678901");
        assertEquals("3", amount.getText().toString());
        amount.setText("");
        assertEquals("0", amount.getText().toString());
        withText(products.getWindow().getDecorView(), "确定").performClick();
        assertTrue(shadowOf(products).getResultIntent().getStringExtra("source").contains("\\\"amount\\\":0"));
    }

    /** A multiple-choice cell given checked labels shows them, each followed by a space. */
    @Test
    public void multipleChoiceCellShowsItsLabels() {
        View row = openForm("104,\"text\":\"[{\\\"label\\\":\\\"甲\\\",\\\"value\\\":1},{\\\"label\\\":\\\"乙\\\",\\\"value\\\":2}]\","
                + "\"value\":\"[{\\\"label\\\":\\\"乙\\\",\\\"value\\\":2}]\"");
        assertEquals("乙 ", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
    }

    /** A form task's goods cell opens the stock goods picker; the kind tapped fills the cell. */
    @Test
    public void goodsForAFormTask() {
        Backend.post("/organizeGoodsKind/add", "goodsKindId", "" + moduleId, "goodsKindName", "积木" + moduleId, "goodsKindType", "100");
        Backend.post("/organizeGoodsKind/add", "goodsKindId", "" + (moduleId + 1), "goodsKindName", "拼图" + moduleId, "goodsKindType", "100");
        Backend.post("/formRecord/add", "formRecordId", "" + moduleId, "title", "领用" + moduleId,
                "form", "{\"cells\":[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"物品\"},{\"row\":1,\"col\":2,\"type\":122}]}");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/formpage?formRecordId=" + moduleId);
        FormPageActivity page = next(FormPageActivity.class);
        Session.waitFor(() -> page.findViewById(R.id.O1) != null);
        page.findViewById(R.id.O1).performClick();
        Intent open = shadowOf(page).getNextStartedActivity(); // implicit: the manifest's action names the picker
        assertEquals(GoodsSelectForFormActivity.class.getName(), page.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        GoodsSelectForFormActivity picker = Robolectric.buildActivity(GoodsSelectForFormActivity.class, new Intent(open)).setup().get();
        tap(picker, "积木" + moduleId);
        shadowOf(page).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("积木" + moduleId, ((TextView) page.findViewById(R.id.O1)).getText().toString());

        page.findViewById(R.id.O1).performClick();
        open = shadowOf(page).getNextStartedActivity();
        GoodsSelectForFormActivity again = Robolectric.buildActivity(GoodsSelectForFormActivity.class, new Intent(open)).setup().get();
        Ui.shown(again.getWindow().getDecorView(), "选择物品");
        again.findViewById(R.id.toolbar_right_image).performClick(); // the search
        ShadowLooper.idleMainLooper();
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText key = search.findViewById(R.id.edtsearch);
        EditorInfo ime = new EditorInfo();
        key.onCreateInputConnection(ime);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, ime.imeOptions); // a keyboard's search key, not a new line (the manual stock-take's search too)
        key.setText("拼图" + moduleId);
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Ui.tap(search, "拼图" + moduleId);
        shadowOf(page).receiveResult(open, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals("拼图" + moduleId, ((TextView) page.findViewById(R.id.O1)).getText().toString());
    }

    /** An attachment cell offers the document centre; the document picked is attached. */
    @Test
    public void attachmentFromTheDocumentCentre() {
        Backend.post("/document/my/add", "documentId", "" + moduleId, "parentId", "0", "type", "100", "title", "附件" + moduleId, "url", "/a.txt");
        openForm(117).findViewById(R.id.B).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2); // 文档中心选择
        FileCenterChooseActivity picker = next(FileCenterChooseActivity.class);
        tap(picker, "附件" + moduleId);
        picker.findViewById(R.id.tvshare).performClick();
        Session.back(form, picker);
        assertNotNull(withText(cell(), "附件" + moduleId));
    }

    /** In the older form screen, the document centre closed by a screen opened from it (OK, no files handed back) leaves the form open. */
    @Test
    public void documentCentreClosedWithoutFilesInTheOlderForm() {
        Backend.post("/approval/module/add", "moduleId", "" + moduleId, "approvalId", "" + moduleId, "title", "表" + moduleId,
                "form", "{\"cells\":[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"附件\"},{\"row\":1,\"col\":2,\"type\":117}]}");
        EditFromActivity edit = Robolectric.buildActivity(EditFromActivity.class, new Intent().putExtra("id", moduleId)).setup().get();
        ViewGroup cells = edit.findViewById(R.id.lladd);
        Session.waitFor(() -> cells.getChildCount() > 0 && cells.getChildAt(0).findViewById(R.id.B) != null);
        cells.getChildAt(0).findViewById(R.id.B).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2); // 文档中心选择
        FileCenterChooseActivity picker = next(FileCenterChooseActivity.class);
        shadowOf(edit).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
        assertFalse(edit.isFinishing());
    }

    /** The approver list's add button opens the organisation; the member tapped becomes an approver. */
    @Test
    public void approverFromTheOrganisation() {
        Backend.post("/department/add", "departmentId", "" + moduleId, "organizeId", "" + moduleId, "parentId", "1", "type", "100",
                "personCount", "1", "name", "部" + moduleId);
        Backend.post("/staff/add", "staffId", "" + moduleId, "personId", "" + moduleId, "name", "钱" + moduleId, "departmentId", "" + moduleId);
        openForm(101);
        View flow = form.findViewById(R.id.rv_flow);
        flow.findViewById(R.id.B).performClick();
        SelectOrgStructureActivity picker = next(SelectOrgStructureActivity.class);
        tap(picker, "部" + moduleId + "(1)");
        tap(picker, "钱" + moduleId);
        Session.back(form, picker);
        assertNotNull(withText(form.findViewById(R.id.rv_flow), "钱" + ("" + moduleId).substring(0, 2) + "..."));
    }

    /** An appointed step's avatar opens the chooser of the step's members; the one picked shows on the step and is sent as its approver. */
    @Test
    public void appointedApproverIsChosen() {
        Backend.post("/approval/module/add", "moduleId", "" + moduleId, "flows", "[{\"id\":7,\"appointType\":102,\"appointName\":\"主管\","
                + "\"persons\":[{\"personId\":2,\"name\":\"赵园长\"},{\"personId\":3,\"name\":\"孙阿姨\"}]}]");
        openForm(101);
        form.findViewById(R.id.rv_flow).findViewById(R.id.K).performClick();
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(chooser, "请选择主管"));
        Ui.shown(chooser, "赵园长");
        Ui.near(Ui.shown(chooser, "孙阿姨"), R.id.l0).performClick();
        Ui.shown(form.findViewById(R.id.rv_flow), "孙阿姨");
        form.findViewById(R.id.btndo).performClick();
        Session.waitFor(() -> Backend.post("/approval/list", "title", "表" + moduleId).getAsJsonObject("data").getAsJsonArray("array").size() == 1);
        assertEquals(3, Backend.post("/approval/list", "title", "表" + moduleId).getAsJsonObject("data").getAsJsonArray("array")
                .get(0).getAsJsonObject().getAsJsonArray("flows").get(0).getAsJsonObject().get("personId").getAsInt());
    }

    /** A department cell opens the department list; the department tapped fills the cell. */
    @Test
    public void departmentCell() {
        openForm(108).performClick();
        DeptListActivity picker = next(DeptListActivity.class);
        tap(picker, "后勤部");
        Session.back(form, picker);
        assertEquals("后勤部", ((TextView) cell().findViewById(R.id.tv_value)).getText().toString());
    }

    /** A personnel department cell (bizType 113) offers the departments the user holds a post in; the one tapped fills the cell. */
    @Test
    public void personnelDepartmentCell() {
        Backend.post("/department/add", "departmentId", "" + moduleId, "organizeId", "" + moduleId, "parentId", "1", "type", "100", "name", "部" + moduleId);
        Backend.post("/staff/add", "staffId", "" + moduleId, "personId", "1", "name", "李老师", "departmentId", "" + moduleId); // the teacher's second post
        openForm("108,\"bizType\":113").performClick();
        DeptPersonnelListActivity picker = next(DeptPersonnelListActivity.class);
        Ui.shown(picker.getWindow().getDecorView(), "教学部");
        assertNull(Ui.find(picker.getWindow().getDecorView(), "后勤部"));
        tap(picker, "部" + moduleId);
        Session.back(form, picker);
        assertEquals("部" + moduleId, ((TextView) cell().findViewById(R.id.tv_value)).getText().toString());
        Backend.post("/staff/delete", "staffId", "" + moduleId);
    }
}
