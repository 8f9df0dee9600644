/*
 * Robolectric tests that drive the workbench approval screens against a live backend. Each test
 * logs in through Session in the @Before method, creates an approval with ApprovalFormTest.send or
 * WorkBenchNet, and opens a screen by its RouterHelper route. It then polls with Session.waitFor
 * until the expected row, title or count appears, because the screens fill asynchronously. The
 * kindergarten test adds its own organisation and staff records and deletes them at its end.
 */
package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.MyApprovalDetailsActivity;
import com.smart.android.workbench.ui.MyApprovalListActivity;
import com.smart.android.workbench.ui.MyHistoryApprovalActivity;
import com.smart.android.workbench.ui.OtherApprovalListActivity;
import com.smart.android.workbench.ui.WorkPaceActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.customertype.MessageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/** My approvals (sent to me, started by me, copied to me), each row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {
    /**
     * nanoTime modulo 10^9 keeps the id to at most nine digits, for example 12345678901234 gives
     * "678901234". It stays within Long.parseLong and is reused as moduleId, approvalId and
     * staffId.
     */
    private final String id = "" + System.nanoTime() % 1_000_000_000L;
    /**
     * The title carries the id, so each lookup by text finds this test's approval and not a row
     * stored by another run.
     */
    private final String title = "报销" + id;

    @Before
    public void login() {
        // Logs in the default user; tests that act as another user call Session.login again
        // themselves.
        Session.login();
    }

    private static ListView list(View root) {
        // Returns the first ListView found under root; tap and the list checks depend on the
        // screen having one.
        return ApprovalFormTest.first(root, ListView.class);
    }

    /** Opens the list of other approvals of messageTypeId and waits for the row of title. */
    private OtherApprovalListActivity others(String messageTypeId) {
        // The messageTypeId query selects which list the screen shows: "402" is used for approvals
        // started by me and "404" for those copied to me.
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/otherapprovals?messageTypeId=" + messageTypeId);
        OtherApprovalListActivity screen = next(OtherApprovalListActivity.class);
        // Waits because the rows arrive from the backend after the screen starts.
        Session.waitFor(() -> withText(screen.getWindow().getDecorView(), title) != null);
        return screen;
    }

    private static void tap(View root, View row) {
        // performItemClick needs the adapter position, which is taken from the row view itself;
        // the same value is passed as the item id.
        int at = list(root).getPositionForView(row);
        list(root).performItemClick(row, at, at);
    }

    @Test
    public void startedByMeInProgressThenOpened() {
        // Sent to personId 2 with no copy recipients; the logged-in user is the applicant, so it
        // must appear on the 402 list.
        ApprovalFormTest.send(title, "[{\"personId\":2}]", "");
        OtherApprovalListActivity screen = others("402");
        View root = screen.getWindow().getDecorView();
        assertEquals("我发起的", screen.getTitleView().getText().toString());
        View row = ApprovalFormTest.row(root, title);
        assertEquals("赵园长审批中", ((TextView) row.findViewById(R.id.u2)).getText().toString());
        // A date beginning with 1970 would come from a zero send time.
        assertFalse(((TextView) row.findViewById(R.id.X1)).getText().toString().startsWith("1970")); // sent now
        withText(root, "筛选").performClick(); // the filter panel, closed by its 取消
        Session.waitFor(() -> root.findViewById(R.id.btndo) != null);
        assertEquals("确定", ((TextView) root.findViewById(R.id.btndo)).getText().toString());
        assertEquals("取消", ((TextView) root.findViewById(R.id.btncancel)).getText().toString());
        root.findViewById(R.id.btncancel).performClick();
        // Runs the queued main-thread work so that the panel's close has taken effect before the
        // views are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(root.findViewById(R.id.btndo) == null && withText(root, "搜索").isShown() && !root.findViewById(R.id.tv_cancel).isShown());

        // Tapping the row must open the details screen, whose title joins the applicant's name and
        // the approval title.
        tap(root, row);
        MyApprovalDetailsActivity details = next(MyApprovalDetailsActivity.class);
        Session.waitFor(() -> ("李老师的" + title).equals(details.getTitleView().getText().toString()));

        withText(root, "筛选").performClick(); // the types offered are the modules' titles; the one picked filters the list
        Session.waitFor(() -> root.findViewById(R.id.typelistview) != null);
        RecyclerView types = root.findViewById(R.id.typelistview);
        Session.waitFor(() -> {
            types.scrollToPosition(types.getAdapter().getItemCount() - 1); // the module of this test is the last stored
            return withText(types, title) != null;
        });
        // Picking the type and confirming with btndo must show it in tv_filter, and the reloaded
        // list must still hold the row.
        withText(types, title).performClick();
        root.findViewById(R.id.btndo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(title, ((TextView) root.findViewById(R.id.tv_filter)).getText().toString());
        Session.waitFor(() -> withText(list(root), title) != null);
    }

    /** Opens the workbench and waits for "my approvals" to read count. */
    private static void pendingReads(int count) {
        // The workbench is opened again on each call, so the badge is read from a fresh load of
        // the pending amount.
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/index");
        WorkPaceActivity home = next(WorkPaceActivity.class);
        Session.waitFor(() -> {
            // The badge is taken as the second child of k2's parent, where the test expects a
            // QBadgeView.
            View badge = ((ViewGroup) home.findViewById(R.id.k2).getParent()).getChildAt(1);
            // The count is read from QBadgeView's badgeNumber field through ReflectionHelpers.
            return badge instanceof QBadgeView && (int) ReflectionHelpers.getField(badge, "badgeNumber") == count;
        });
    }

    /** The workbench reads the approvals waiting for me (/person/approval/amount) onto "my approvals"; one passed no longer waits. */
    @Test
    public void pendingCountOnTheWorkbench() {
        // Addressed to personId 1, so the workbench count must reach 1 before it is dealt with.
        String sent = ApprovalFormTest.send(title, "[{\"personId\":1}]", "");
        pendingReads(1);
        // Dealing the approval on the backend with status "102" must take it off the count, which
        // pendingReads(0) waits for.
        Backend.post("/approval/deal", "approvalId", sent, "status", "102", "doAttach", "0");
        pendingReads(0);
    }

    private static int top(View view) {
        // getLocationInWindow fills x and y; only y is returned, so callers compare vertical
        // order.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** With two kindergartens: the title on top drops the switch with both rows; the entries under it, named, open their lists. */
    @Test
    public void workbenchSwitchesTheKindergartenAndOpensItsEntries() {
        // Adds a second organisation, id 2, and makes personId 1 a staff member of it. Logging in
        // again lets the session see both, and organizeId is set to 1 so that the switch to 2 can
        // be observed.
        Backend.post("/organize/add", "organizeId", "2", "name", "月亮幼儿园", "type", "100");
        Backend.post("/staff/add", "staffId", id, "personId", "1", "name", "李老师", "organizeId", "2");
        Session.login();
        GlobalInfo.getInstance().setOrganizeId(1);
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/index");
        WorkPaceActivity home = next(WorkPaceActivity.class);
        View title = home.findViewById(R.id.w2), mine = home.findViewById(R.id.p0);
        Session.waitFor(title::hasOnClickListeners);
        // The title must sit above the "my approvals" entry, which must sit above G0, with no
        // overlap.
        assertTrue(top(title) + title.getHeight() <= top(mine) && top(mine) + mine.getHeight() <= top(home.findViewById(R.id.G0)));
        assertEquals(top(home.findViewById(R.id.toolbar)) + home.findViewById(R.id.toolbar).getHeight(), top(title)); // one bar above the title

        title.performClick();
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView orgs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.O);
        Session.waitFor(() -> orgs.getChildCount() == 2); // both rows laid out in the popup, no scrolling
        assertEquals("月亮幼儿园", ((TextView) orgs.getChildAt(1).findViewById(R.id.n2)).getText().toString());
        for (View drawn : new View[]{orgs, orgs.getChildAt(0), orgs.getChildAt(1)}) assertEquals(255, drawn.getBackground().getAlpha()); // readable over the screen
        orgs.getChildAt(1).performClick();
        // Clicking the second popup row must switch the global organisation to 2.
        assertEquals(2L, GlobalInfo.getInstance().getOrganizeId());
        Session.settle();
        title.performClick(); // again: a tap on the popup below its rows closes it
        // Waits until a new popup has been shown, told apart by a RecyclerView other than the
        // first one.
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.O) != orgs);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.O);
        Session.waitFor(() -> rows.getChildCount() == 2);
        // A point 10 px below the bottom of the second row, inside the popup's content but under
        // neither row.
        float below = rows.getTop() + rows.getChildAt(1).getBottom() + 10;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The arguments are downTime, eventTime, action, x, y and metaState; a down followed
            // by an up makes a tap at that point.
            popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, below, 0));
        }
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());

        // Each entry gives a view id, the label it must show, and the "type" extra expected in its
        // Intent. A null type means MyApprovalListActivity is expected; any other value means
        // OtherApprovalListActivity.
        Object[][] entries = {{R.id.p0, "我的审批", null}, {R.id.m2, "我发起的", MessageType.APPROVAL}, {R.id.q0, "抄送我的", MessageType.COPYTOMINE}};
        for (Object[] entry : entries) {
            View view = home.findViewById((int) entry[0]);
            assertNotNull(withText(view, (String) entry[1]));
            ShadowLooper.idleMainLooper(); // past the debounce of the last tap
            view.performClick();
            // getNextStartedActivity consumes the Intent, so each loop round reads only the
            // activity its own click started.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals((entry[2] == null ? MyApprovalListActivity.class : OtherApprovalListActivity.class).getName(), opened.getComponent().getClassName());
            assertEquals(entry[2], opened.getSerializableExtra("type"));
        }
        // Removes the staff record and the organisation added at the start; this is reached only
        // when every assertion above passes.
        Backend.post("/staff/delete", "staffId", id);
        Backend.post("/organize/delete", "organizeId", "2");
    }

    @Test
    public void sentToMeListedOnMyApprovals() {
        // Addressed to personId 1, so it must be listed on the route for approvals sent to me.
        ApprovalFormTest.send(title, "[{\"personId\":1}]", "");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/approvals");
        MyApprovalListActivity screen = next(MyApprovalListActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, title) != null);
    }

    /** Copied to me: listed on 抄送我的, unread until opened. */
    @Test
    public void copiedToMeListedUnreadUntilOpened() {
        // personId 2 approves and personId 1 is copied, so the approval must appear on the 404
        // list.
        ApprovalFormTest.send(title, "[{\"personId\":2}]", "[{\"personId\":1}]");
        View root = others("404").getWindow().getDecorView();
        View row = ApprovalFormTest.row(root, title);
        // The M view marks the row as unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.M).getVisibility());
        tap(root, row);
        // The row is looked up again on each poll, because the list may rebuild its rows after the
        // details have been opened.
        Session.waitFor(() -> ApprovalFormTest.row(root, title).findViewById(R.id.M).getVisibility() == View.GONE);
    }

    /** Reports (汇报, the form and lists with isRecord): one sent is in its applicant's history of reports and listed for the one it is sent to. */
    @Test
    public void reportIsListedForItsApplicantAndTheOneItIsSentTo() {
        // Stores a form whose moduleId and approvalId are both the test id, so commitApproval can
        // refer to it by Long.parseLong(id).
        Backend.post("/approval/module/add", "moduleId", id, "approvalId", id, "title", title); // the report's form, as the admin makes it
        boolean[] sent = {false};
        // The callback sets sent[0] only when the result succeeds, so a failed commit shows up as
        // the wait below never completing.
        WorkBenchNet.commitApproval(RuntimeEnvironment.getApplication(), Long.parseLong(id), true, "[{\"personId\":2}]", "", "[]",
                (r, o) -> sent[0] = r.isSuccess());
        Session.waitFor(() -> sent[0]);
        Intent history = new Intent(RuntimeEnvironment.getApplication(), MyHistoryApprovalActivity.class)
                .putExtra("id", GlobalInfo.getInstance().getPersonId()).putExtra("type", MessageType.RECORD_FROM_ME);
        // Built directly with Robolectric.buildActivity and setup, with the current person's id
        // and the RECORD_FROM_ME type as extras.
        View mine = Robolectric.buildActivity(MyHistoryApprovalActivity.class, history).setup().get().getWindow().getDecorView();
        Session.waitFor(() -> withText(mine, title) != null);

        // Switches to the principal, personId 2 in the commit above, to read the reports sent to
        // them.
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        List<ApprovalModel> received = new ArrayList<>();
        WorkBenchNet.getApprovalList(RuntimeEnvironment.getApplication(), MessageType.RECORD_TO_ME, null, 0, "", 0, "", null,
                (r, list) -> received.addAll(list));
        // Waits for the callback to add a non-empty list; the first entry must then carry this
        // test's title.
        Session.waitFor(() -> !received.isEmpty());
        assertEquals(title, received.get(0).getTitle());
    }
}
