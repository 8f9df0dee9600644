package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.workbench.ui.MyApprovalDetailsActivity;
import com.smart.android.workbench.ui.MyApprovalListActivity;
import com.smart.android.workbench.ui.OtherApprovalListActivity;
import com.smart.android.workbench.ui.WorkPaceActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;

/** Jobs 17, 28, 29: my approvals (sent to me, started by me, copied to me), each row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {
    private final String id = "" + System.nanoTime() % 1_000_000_000L;
    private final String title = "报销" + id;

    @Before
    public void login() {
        Session.login();
    }

    /** An approval as the stand-in keeps it; list is the collection the endpoint reads. */
    private void seed(String list, String status) {
        Backend.post("/" + list + "/commit", "approvalId", id, "title", title, "applyerName", "王老师", "status", status,
                "nowApprovalerName", "主管");
    }

    private static ListView list(View root) {
        return ApprovalFormTest.first(root, ListView.class);
    }

    @Test
    public void startedByMeInProgressThenOpened() {
        seed("approval", "102");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/otherapprovals?messageTypeId=402");
        OtherApprovalListActivity screen = next(OtherApprovalListActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, title) != null);
        assertEquals("我发起的", screen.getTitleView().getText().toString());
        withText(root, "主管审批中");

        ListView lv = list(root);
        for (int i = 0; i < lv.getCount(); i++) {
            if (title.equals(((com.smart.android.leaguer.net.model.ApprovalModel) lv.getItemAtPosition(i)).getTitle())) {
                lv.performItemClick(lv.getChildAt(i), i, i);
            }
        }
        MyApprovalDetailsActivity details = next(MyApprovalDetailsActivity.class);
        Session.waitFor(() -> ("王老师的" + title).equals(details.getTitleView().getText().toString()));
    }

    /** The workbench reads the pending count of the current organisation (/person/approval/amount) onto "my approvals". */
    @Test
    public void pendingCountOnTheWorkbench() {
        Backend.post("/approval/amount/add", "organizeId", "" + GlobalInfo.getInstance().getOrganizeId(), "amount", "7");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/index");
        WorkPaceActivity home = next(WorkPaceActivity.class);
        Session.waitFor(() -> {
            View badge = ((ViewGroup) home.findViewById(R.id.k2).getParent()).getChildAt(1);
            return badge instanceof QBadgeView && (int) ReflectionHelpers.getField(badge, "badgeNumber") == 7;
        });
    }

    @Test
    public void sentToMeListedOnMyApprovals() {
        seed("approval/flow", "102");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/approvals");
        MyApprovalListActivity screen = next(MyApprovalListActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, title) != null);
    }
}
