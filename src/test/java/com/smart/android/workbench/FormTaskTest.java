/*
 * Tests drive the form-task and assessment screens through their router routes against the test
 * backend. Each test seeds a record with Backend.post keyed by the instance's id, opens its route
 * with open(), which hands back the window once the title shows, then works the screen. It checks
 * either what the screen shows or, through stored(), what the backend kept after 提交. Submission is
 * asynchronous, so checks of the backend poll with Session.waitFor rather than assert at once.
 * Session.login runs before every test, and the chain test logs in again after seeding its
 * organisations.
 */
package com.smart.android.workbench;

import static com.smart.android.workbench.ApprovalFormTest.first;
import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.leaguer.ui.contacts.FormApprovalActivity;
import com.smart.android.leaguer.ui.contacts.FormApprovalRootActivity;
import com.smart.android.workbench.ui.AssessActivity;
import com.smart.android.workbench.ui.AssessResultActivity;
import com.smart.android.workbench.ui.FormPageActivity;
import com.smart.android.workbench.ui.FormPageResultActivity;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Fill a form task and an assessment, each by its route, and look at the filled ones. */
@RunWith(RobolectricTestRunner.class)
public class FormTaskTest {
    /**
     * The nanosecond clock reduced modulo 1,000,000,000 gives at most nine digits; JUnit builds a
     * new instance for each test, so each test keys its records by its own number, and digits are
     * appended to it (id + "1", id + "3") to derive further ids.
     */
    private final String id = "" + System.nanoTime() % 1_000_000_000L;
    /** A scoring row: item, full marks, the score options; a title row heads it. */
    private static final String SCORES = "[{\"row\":1,\"col\":1,\"text\":\"卫生\"},{\"row\":2,\"col\":1,\"text\":\"地面整洁\"},"
            + "{\"row\":2,\"col\":2,\"text\":\"10\"},{\"row\":2,\"col\":3,\"text\":\"[{\\\"label\\\":5},{\\\"label\\\":10}]\"%s}]";

    /**
     * Every route below needs a logged-in session, so this runs before each test's seeding.
     */
    @Before
    public void login() {
        Session.login();
    }

    /**
     * Opens the route from the application context, takes the activity of the expected type that
     * the router started, and waits until a view with the title text exists; the decor view is
     * returned so callers search the whole window, toolbar included.
     */
    private <T extends Activity> View open(String route, Class<T> type, String title) {
        RouterHelper.open(RuntimeEnvironment.getApplication(), route);
        // next picks up the started activity, since Robolectric records a start rather than
        // running the new screen on its own.
        View root = next(type).getWindow().getDecorView();
        Session.waitFor(() -> withText(root, title) != null);
        return root;
    }

    /**
     * Posts the record's info request with key set to this test's id and returns the data object
     * as JSON text; callers test it with contains, so cell values that are themselves JSON strings
     * appear with escaped quotes, as in \"label\":10.
     */
    private String stored(String path, String key) {
        return Backend.post(path, key, id).getAsJsonObject("data").toString();
    }

    /**
     * Two rows, each a label cell and a value cell; only the first value cell carries required:1,
     * so filling it alone should enable 提交 while 备注 stays empty.
     */
    @Test
    public void formTaskSubmittedOnceTheRequiredCellIsFilled() {
        Backend.post("/formRecord/add", "formRecordId", id, "title", "晨检" + id, "form",
                "{\"cells\":[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"体温\"},{\"row\":1,\"col\":2,\"type\":102,\"required\":1},"
                + "{\"row\":2,\"col\":1,\"type\":101,\"text\":\"备注\"},{\"row\":2,\"col\":2,\"type\":102}]}");
        View root = open("/android/workbench/formpage?formRecordId=" + id, FormPageActivity.class, "晨检" + id);
        // The title can show before the rows are built, so this waits for the first text field
        // before reading the row container.
        Session.waitFor(() -> first(root, EditText.class) != null);
        ViewGroup rows = root.findViewById(R.id.form_container);
        // Each row's layout is checked: the second row starts below zero height and no higher than
        // the first row's bottom, so they are not drawn on top of each other.
        int top = rows.getChildAt(1).getTop();
        assertTrue(top > 0 && top >= rows.getChildAt(0).getBottom()); // the rows stack
        View submit = withText(root, "提交");
        assertFalse(submit.isEnabled());
        first(root, EditText.class).setText("36.5");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the cell keeps what was typed 800 ms after the last key
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The stored form text is polled until it holds the typed 36.5, proving the typed value,
        // not just the click, reached the backend.
        Session.waitFor(() -> stored("/formRecord/info", "formRecordId").contains("36.5"));
    }

    /** A form task whose required 人员 cell, once shown, opens the member picker. */
    private View memberCell() {
        // The single value cell is the required member cell; tests open its picker through the
        // view O1, which exists only once the form is built.
        Backend.post("/formRecord/add", "formRecordId", id, "title", "值日" + id, "form",
                "{\"cells\":[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"值日人\"},{\"row\":1,\"col\":2,\"type\":107,\"required\":1}]}");
        View root = open("/android/workbench/formpage?formRecordId=" + id, FormPageActivity.class, "值日" + id);
        Session.waitFor(() -> root.findViewById(R.id.O1) != null);
        return root;
    }

    /** The seeded organisation's 教学部, tapped in the member picker, lists its members. 李老师 picked from it is submitted with her own id. */
    @Test
    public void memberCellListsADepartmentsMembers() {
        View root = memberCell();
        root.findViewById(R.id.O1).performClick();
        FormApprovalRootActivity members = next(FormApprovalRootActivity.class);
        // The count in brackets is part of the row text, so the tap matches only while the
        // department lists exactly two members.
        Ui.tap(members.getWindow().getDecorView(), "教学部(2)");
        // follow takes the FormApprovalActivity that the department tap started.
        FormApprovalActivity department = Ui.follow(FormApprovalActivity.class);
        Ui.shown(department.getWindow().getDecorView(), "李老师");
        Ui.shown(department.getWindow().getDecorView(), "赵园长");
        Ui.tap(department.getWindow().getDecorView(), "李老师");
        // Results are handed back one screen at a time, department into the member picker first,
        // then the picker into the form, whose activity is taken from the context of the O1 view
        // because root is only its window's decor view.
        Session.back(members, department);
        Session.back((Activity) root.findViewById(R.id.O1).getContext(), members);
        // Lets the pending work after the pick finish before 提交 is tapped, so the submitted record
        // holds the chosen member.
        Session.settle();
        withText(root, "提交").performClick();
        Session.waitFor(() -> stored("/formRecord/info", "formRecordId").contains("李老师"));
        assertTrue(stored("/formRecord/info", "formRecordId").contains("\\\"id\\\":1,")); // the cell's value: [{"name":"李老师",…,"id":1,…}]
    }

    /** A form task's 人员 cell opens the member picker, whose top row, for an organisation of a chain, is the chain's root (a 集团, 101); tapped, it opens the root, listing its sub-organisations. A member picked from a department of it fills the required cell and turns 提交 on. */
    @Test
    public void memberCellOffersTheRootOfTheChain() {
        String[] chain = {id + "2", id + "1", id}; // mine, its parent, the root
        // Posted from the root down so each parent exists before its child: i = 2 posts the root
        // (id) with parent 0, i = 1 posts id + "1" under id, i = 0 posts id + "2" under id + "1";
        // only i = 0 gets type 100, the other two get 101. With id 123 the chain reads 1232, 1231,
        // 123.
        for (int i = 2; i >= 0; i--)
            Backend.post("/organize/add", "organizeId", chain[i], "name", "园" + chain[i], "type", i == 0 ? "100" : "101", "chain", "1", "parentId", i == 2 ? "0" : chain[i + 1]);
        // The class department hangs under the root id, and 周敏 is placed in it, so she is
        // reachable only through the root's listing.
        Backend.post("/department/add", "departmentId", id + "3", "organizeId", id + "3", "parentId", id, "type", "100", "name", "班" + id);
        Backend.post("/staff/add", "staffId", id + "3", "personId", id + "3", "name", "周敏", "departmentId", id + "3");
        // Logging in again picks up the newly seeded organisations; the current organisation is
        // then set to the lowest one, chain[0], so the picker must climb two levels to reach the
        // root.
        Session.login();
        GlobalInfo.getInstance().setOrganizeId(Long.parseLong(chain[0]));
        View root = memberCell();
        assertFalse(withText(root, "提交").isEnabled());
        root.findViewById(R.id.O1).performClick();
        FormApprovalRootActivity members = next(FormApprovalRootActivity.class);
        // The top row is ready only when its name view f0 reads the root's name and the view v is
        // on screen, and v is the view tapped next.
        Session.waitFor(() -> ("园" + id).equals(((TextView) members.findViewById(R.id.f0)).getText().toString()) && members.findViewById(R.id.v).isShown());
        members.findViewById(R.id.v).performClick();
        FormApprovalActivity top = Ui.follow(FormApprovalActivity.class);
        // The opened screen's Organize extra must carry the root's id, not that of the user's own
        // organisation.
        assertEquals(id, "" + ((Organize) top.getIntent().getSerializableExtra("obj")).getOrganizeId());
        Ui.shown(top.getWindow().getDecorView(), "园" + id + "1"); // the root's sub-organisation, listed under it
        assertNull(Ui.find(top.getWindow().getDecorView(), "园" + id + "2")); // not the one a level further down
        Ui.tap(top.getWindow().getDecorView(), "班" + id);
        Ui.tap(top.getWindow().getDecorView(), "周敏");
        Session.back(members, top);
        Session.back((Activity) root.findViewById(R.id.O1).getContext(), members);
        assertEquals("周敏", ((TextView) root.findViewById(R.id.O1)).getText().toString());
        Session.settle(); // the member's /relation/info answered too
        assertTrue(withText(root, "提交").isEnabled());
        // Removes all three seeded organisations and sets the current organisation back to 1 for
        // later tests.
        for (String org : chain) Backend.post("/organize/delete", "organizeId", org);
        GlobalInfo.getInstance().setOrganizeId(1);
    }

    /**
     * Opens the read-only formpageinfo route on a record whose value cell already holds 36.8 and
     * whose filler is set through personName.
     */
    @Test
    public void filledFormTaskShowsWhoFilledItAndTheValues() {
        Backend.post("/formRecord/add", "formRecordId", id, "title", "晨检" + id, "personName", "赵老师", "form",
                "{\"cells\":[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"体温\"},{\"row\":1,\"col\":2,\"type\":102,\"value\":\"36.8\"}]}");
        View root = open("/android/workbench/formpageinfo?formRecordId=" + id, FormPageResultActivity.class, "晨检" + id);
        Session.waitFor(() -> withText(root, "36.8") != null);
        assertNotNull(withText(root, "赵老师"));
        assertNotNull(withText(root, "无")); // no fill time, nobody copied
    }

    @Test
    public void assessmentSubmittedOnceEveryItemIsScored() {
        // SCORES is formatted with nothing, so the score cell has no value and the item starts
        // unscored.
        Backend.post("/scoreRecord/add", "scoreRecordId", id, "title", "考核" + id, "form", "{\"cells\":" + String.format(SCORES, "") + "}");
        View root = open("/android/workbench/assesspage?scoreRecordId=" + id, AssessActivity.class, "考核" + id);
        Session.waitFor(() -> withText(root, "10分") != null);
        View submit = withText(root, "提交");
        assertFalse(submit.isEnabled());
        // The scoring record has one item, so choosing its 10分 option scores every item and should
        // turn 提交 on.
        withText(root, "10分").performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        Session.waitFor(() -> stored("/scoreRecord/info", "scoreRecordId").contains("\\\"label\\\":10"));
    }

    @Test
    public void assessmentResultWithoutAFormShowsItsScorer() {
        // The record has no form field at all; the result screen must still load and show the
        // scorer's name.
        Backend.post("/scoreRecord/add", "scoreRecordId", id, "title", "考核" + id, "scorerName", "钱老师" + id);
        View root = open("/android/workbench/assesspageinfo?scoreRecordId=" + id, AssessResultActivity.class, "考核" + id);
        Session.waitFor(() -> withText(root, "钱老师" + id) != null);
    }

    @Test
    public void assessmentResultShowsTheChosenScore() {
        // The score cell's value picks option 5; the result row joins the item name, that chosen 5
        // and the full marks 10 from the row's second cell, giving 地面整洁 (5/10).
        Backend.post("/scoreRecord/add", "scoreRecordId", id, "title", "考核" + id, "form",
                "{\"cells\":" + String.format(SCORES, ",\"value\":\"{\\\"label\\\":5}\"") + "}");
        View root = open("/android/workbench/assesspageinfo?scoreRecordId=" + id, AssessResultActivity.class, "考核" + id);
        Session.waitFor(() -> withText(root, "地面整洁 (5/10)") != null);
    }
}
