package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cybelio.android.MessageNotifyTest;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.leaguer.ui.structure.SelectOrgStructureActivity;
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

/** An approval's details by its route; approve with a reason, reject, hand on, comment, revoke, history, receipt. */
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

    /** Sends an approval of mine to these approvers as the form does; answers its id. */
    private String send(String flows) {
        return ApprovalFormTest.send(title, flows, "");
    }

    /** Deals with the approval as the details' confirm dialog sends it (status: 102 pass, 103 reject). */
    private static void deal(String approvalId, String status, String doAttach) {
        Backend.post("/approval/deal", "approvalId", approvalId, "status", status, "doAttach", doAttach);
    }

    /** Opens the approval's details as source (100 mine, 101 to approve) sees it. */
    private MyApprovalDetailsActivity open(String source, String approvalId) {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/approveddetail?source=" + source + "&approvalId=" + approvalId);
        MyApprovalDetailsActivity details = next(MyApprovalDetailsActivity.class);
        Session.waitFor(() -> ("李老师的" + title).equals(details.getTitleView().getText().toString()));
        return details;
    }

    private static String state(MyApprovalDetailsActivity details) {
        return ((TextView) details.findViewById(R.id.tvstate)).getText().toString();
    }

    private static TextView button(MyApprovalDetailsActivity details, String text) {
        return withText(details.findViewById(R.id.llbottom), text);
    }

    /** Taps the bottom button, writes text into the confirm dialog and confirms. */
    private void confirmWith(MyApprovalDetailsActivity details, String button, String tag, String text) {
        withText(details.findViewById(R.id.llbottom), button).performClick();
        confirm(details, tag, text);
    }

    /** Writes text into the confirm dialog of tag and confirms. */
    private void confirm(MyApprovalDetailsActivity details, String tag, String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(R.id.t)).setText(text);
        dialog.findViewById(R.id.g).performClick();
    }

    /** My turn to approve; passed with a reason, the details read 已通过 with the reason and no longer offer 同意. */
    @Test
    public void approverPassesWithAReason() {
        String sent = send("[{\"personId\":1}]");
        MyApprovalDetailsActivity details = open("101", sent);
        assertEquals("审批中", state(details));
        confirmWith(details, "同意", "ac_102", "同意采购");
        // the result dialog's "返回" closes the details
        Session.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回").performClick();
        assertTrue(details.isFinishing());
        MyApprovalDetailsActivity after = open("101", sent);
        assertEquals("已通过", state(after));
        Ui.shown(after.getWindow().getDecorView(), "同意采购");
        assertNull(button(after, "同意"));
    }

    /** The flow's rules: a reject ends it (已拒绝, the next approver never has it); a hand-on makes the person named the approver, not the one who handed it on. */
    @Test
    public void rejectEndsTheFlowAndAHandOnPassesTheTurn() {
        String rejected = send("[{\"personId\":1},{\"personId\":2}]");
        deal(rejected, "103", "0");
        assertEquals("已拒绝", state(open("101", rejected)));

        String handed = send("[{\"personId\":1}]");
        MyApprovalDetailsActivity details = open("101", handed);
        button(details, "转交").performClick();
        SelectOrgStructureActivity picker = next(SelectOrgStructureActivity.class);
        Ui.tap(picker.getWindow().getDecorView(), "教学部(2)");
        Ui.tap(picker.getWindow().getDecorView(), "赵园长");
        Session.waitFor(picker::isFinishing); // once /approval/check agrees
        Session.back(details, picker);
        confirm(details, "ac_105", "出差中");
        Session.settle();
        MyApprovalDetailsActivity mine = open("101", handed);
        assertEquals("审批中", state(mine));
        assertNull(button(mine, "同意"));
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        assertNotNull(button(open("101", handed), "同意"));
    }

    /** The applicant reminds (催办, 应用内催办) the approver whose turn it is: the remind is among her notifications. */
    @Test
    public void applicantRemindsTheApprover() {
        button(open("100", send("[{\"personId\":2}]")), "催办").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "应用内催办").performClick();
        Session.settle();
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        MessageNotifyTest.listed("催办：李老师的" + title).performClick(); // her notification opens the approval, her turn
        MyApprovalDetailsActivity hers = next(MyApprovalDetailsActivity.class);
        Session.waitFor(() -> button(hers, "同意") != null);
    }

    @Test
    public void commentIsSentAndTheDetailsStayOpen() {
        MyApprovalDetailsActivity details = open("101", send("[{\"personId\":1}]"));
        confirmWith(details, "评论", "ac_205", "请补充发票");
        Session.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回").performClick();
        assertTrue(!details.isFinishing());
        Ui.shown(details.getWindow().getDecorView(), "请补充发票"); // reloaded with the comment
    }

    @Test
    public void applicantRevokesAfterConfirming() {
        String sent = send("[{\"personId\":2}]");
        MyApprovalDetailsActivity details = open("100", sent);
        withText(details.findViewById(R.id.llbottom), "撤销").performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(confirm, "确认撤销？") != null);
        withText(confirm, "确认").performClick();
        Session.settle();
        assertEquals("已撤销", state(open("100", sent)));
    }

    @Test
    public void historyListsTheApplicantsApprovalsOfThatType() {
        MyApprovalDetailsActivity details = open("100", send("[{\"personId\":2}]"));
        withText(details.getWindow().getDecorView(), "申请历史").performClick();
        MyHistoryApprovalActivity history = next(MyHistoryApprovalActivity.class);
        Session.waitFor(() -> withText(history.getWindow().getDecorView(), title) != null);
    }

    /** Passed by its last approver asking for a receipt: 回执中, the applicant's to submit. */
    private MyApprovalDetailsActivity receiptDue(String sent) {
        deal(sent, "102", "1");
        MyApprovalDetailsActivity details = open("100", sent);
        assertEquals("回执中", state(details));
        return details;
    }

    @Test
    public void receiptWithoutAttachmentIsRefused() {
        MyApprovalDetailsActivity details = receiptDue(send("[{\"personId\":1}]"));
        withText(details.findViewById(R.id.llbottom), "提交回执").performClick();
        SubmitReceiptActivity receipt = next(SubmitReceiptActivity.class);
        withText(receipt.getWindow().getDecorView(), "提交").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请添加回执附件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptWithADocumentIsStored() {
        Backend.post("/document/my/add", "documentId", id, "parentId", "0", "type", "100", "title", "发票" + id, "url", "/fp.pdf");
        String sent = send("[{\"personId\":1}]");
        MyApprovalDetailsActivity details = receiptDue(sent);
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
        Session.settle();
        MyApprovalDetailsActivity after = open("100", sent);
        assertEquals("已回执", state(after));
        Ui.shown(after.getWindow().getDecorView(), "发票" + id);
    }
}
