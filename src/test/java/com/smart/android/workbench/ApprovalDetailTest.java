package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.workbench.ui.MyApprovalDetailsActivity;
import com.smart.android.workbench.ui.MyHistoryApprovalActivity;
import com.smart.android.workbench.ui.SubmitReceiptActivity;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 27, 28, 30: an approval's details by its route; approve with a comment, comment, revoke, history, receipt. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalDetailTest {
    private final String id = "" + System.nanoTime() % 1_000_000_000L;
    private final String title = "采购" + id;

    @Before
    public void login() {
        Session.login();
    }

    @After
    public void settle() {
        Session.settle();
    }

    /** Opens the details of a fresh approval with these buttons, as source (100 mine, 101 to approve) sees it. */
    private MyApprovalDetailsActivity open(String source, String buttons) {
        Backend.post("/approval/commit", "approvalId", id, "title", title, "applyerName", "李老师", "applyerId", id,
                "stype", "3", "status", "102", "buttonTypes", buttons);
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/approveddetail?source=" + source + "&approvalId=" + id);
        MyApprovalDetailsActivity details = next(MyApprovalDetailsActivity.class);
        Session.waitFor(() -> ("李老师的" + title).equals(details.getTitleView().getText().toString()));
        assertEquals("审批中", ((android.widget.TextView) details.findViewById(R.id.tvstate)).getText().toString());
        return details;
    }

    private JsonObject stored(String list) {
        JsonObject page = Backend.post(list, "approvalId", id).getAsJsonObject("data");
        return page.get("totalSize").getAsInt() == 0 ? null : page.getAsJsonArray("array").get(0).getAsJsonObject();
    }

    /** Taps the bottom button, writes text into the confirm dialog and confirms. */
    private void confirmWith(MyApprovalDetailsActivity details, String button, String tag, String text) {
        withText(details.findViewById(R.id.llbottom), button).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(R.id.t)).setText(text);
        dialog.findViewById(R.id.g).performClick();
    }

    @Test
    public void approverPassesWithAReason() {
        MyApprovalDetailsActivity details = open("101", "[100,101,107]");
        confirmWith(details, "同意", "ac_102", "同意采购");
        Session.waitFor(() -> stored("/approval/list").has("comment"));
        assertEquals("同意采购", stored("/approval/list").get("comment").getAsString());
        assertEquals("102", stored("/approval/list").get("status").getAsString()); // FlowType.AT_PASS
        // the result dialog's "返回" closes the details
        Session.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回").performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void commentIsSentAndTheDetailsStayOpen() {
        MyApprovalDetailsActivity details = open("101", "[100,101,107]");
        confirmWith(details, "评论", "ac_205", "请补充发票");
        Session.waitFor(() -> stored("/approval/comment/list") != null);
        assertEquals("请补充发票", stored("/approval/comment/list").get("content").getAsString());
        Session.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回").performClick();
        assertTrue(!details.isFinishing());
    }

    @Test
    public void applicantRevokesAfterConfirming() {
        MyApprovalDetailsActivity details = open("100", "[102]");
        withText(details.findViewById(R.id.llbottom), "撤销").performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(confirm, "确认撤销？") != null);
        withText(confirm, "确认").performClick();
        Session.waitFor(() -> stored("/approval/revoke/list") != null);
    }

    @Test
    public void historyListsTheApplicantsApprovalsOfThatType() {
        MyApprovalDetailsActivity details = open("100", "[102]");
        details.findViewById(R.id.tvhistory).performClick();
        MyHistoryApprovalActivity history = next(MyHistoryApprovalActivity.class);
        Session.waitFor(() -> withText(history.getWindow().getDecorView(), title) != null);
    }

    @Test
    public void receiptWithoutAttachmentIsRefused() {
        MyApprovalDetailsActivity details = open("101", "[108]");
        withText(details.findViewById(R.id.llbottom), "提交回执").performClick();
        SubmitReceiptActivity receipt = next(SubmitReceiptActivity.class);
        receipt.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请添加回执附件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptWithADocumentIsStored() {
        Backend.post("/document/my/add", "documentId", id, "parentId", "0", "type", "100", "title", "发票" + id, "url", "/fp.pdf");
        MyApprovalDetailsActivity details = open("101", "[108]");
        withText(details.findViewById(R.id.llbottom), "提交回执").performClick();
        SubmitReceiptActivity receipt = next(SubmitReceiptActivity.class);
        receipt.findViewById(R.id.B).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2); // 文档中心选择
        FileCenterChooseActivity picker = next(FileCenterChooseActivity.class);
        Ui.tap(picker.getWindow().getDecorView(), "发票" + id);
        picker.findViewById(R.id.tvshare).performClick();
        Session.back(receipt, picker);
        // the list shows the title, and ButterKnife takes taps again, once the main looper has run (as it does on a device between taps)
        Ui.shown(receipt.getWindow().getDecorView(), "发票" + id);
        receipt.findViewById(R.id.submit).performClick();
        Session.waitFor(() -> stored("/approval/receipt/list") != null);
        assertTrue(stored("/approval/receipt/list").get("receiptAttach").toString().contains("发票" + id));
    }
}
