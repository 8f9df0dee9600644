package com.smart.android.leaguer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talverio.android.inventory.Ui.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.cybelio.android.ui.main.MainScreenTest;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.leaguer.ui.contacts.ContactsActivity;
import com.smart.android.leaguer.ui.contacts.FormApprovalActivity;
import com.smart.android.leaguer.ui.contacts.MemberDetailsActivity;
import com.smart.android.leaguer.ui.contacts.SearchMemberActivity;
import com.smart.android.leaguer.ui.structure.OrgStructureActivity;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * 70000 plus a draw below 20000 gives 70000 to 89999, so the phone 139 plus id has eight
     * digits, e.g. 13970000.
     */
    private final String id = String.valueOf(70000 + new Random().nextInt(20000));
    private final String name = "周" + id;

    @Before
    public void setUp() {
        Session.login();
        // a department of the kindergarten (type 100 lists members) with one member who has a phone
        Backend.post("/department/add", "departmentId", id, "organizeId", id, "parentId", "1", "type", "100", "personCount", "1", "name", "测试部" + id);
        // The phone goes in as a label:value attribute; memberWithoutPhoneCannotBeCalled adds a
        // member with none.
        Backend.post("/staff/add", "staffId", id, "personId", id, "name", name, "departmentId", id, "organizeId", "1",
                "attributeArr", "[\"手机号:139" + id + "\"]");
    }

    /** Finds the TextView showing text (waiting for the stand-in) and taps the list row holding it. */
    static void tap(Activity activity, String text) {
        Ui.tap(activity.getWindow().getDecorView(), text);
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent; null means the tap started nothing.
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens the route as the app's screens do (RouterHelper) and returns the screen it started. */
    static <T extends Activity> T route(String path, Class<T> type) {
        // The host records what RouterHelper starts from it, so follow can read the intent off its
        // shadow.
        Activity host = Robolectric.buildActivity(SearchMemberActivity.class).setup().get();
        RouterHelper.open(host, path);
        return follow(host, type);
    }

    /** Contacts by organisation (a row each to switch to), a department's members, a member's details and the call. */
    @Test
    public void browseDepartmentOpenMemberAndCall() {
        MainScreenTest.twoOrganisations();
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        contacts.findViewById(R.id.j0).performClick();
        // The organisation name's parent is taken as its row.
        View organisation = (View) Ui.shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "月亮幼儿园").getParent();
        for (int workbench : new int[]{R.id.h2, R.id.k, R.id.R0}) assertNull(organisation.findViewById(workbench)); // the row holds its own views only
        // E.g. if dip2px turns 44dp into 132px, a 1920px screen gives a popup 1788px high.
        assertEquals(DisplayUtil.getScreenHeight(contacts) - DisplayUtil.dip2px(contacts, 44),
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getHeight()); // the screen less the 44dp title bar
        // The label carries the department's personCount from setUp in brackets, here (1).
        tap(contacts, "测试部" + id + "(1)");
        FormApprovalActivity department = follow(contacts, FormApprovalActivity.class);
        tap(department, name);
        MemberDetailsActivity member = follow(department, MemberDetailsActivity.class);
        Session.waitFor(() -> ((TextView) member.findViewById(R.id.e0)).getText().length() > 0);
        assertEquals(name, ((TextView) member.findViewById(R.id.f0)).getText().toString());
        assertEquals("139" + id, ((TextView) member.findViewById(R.id.e0)).getText().toString());

        member.findViewById(R.id.toolbar_right_image).performClick();
        // The confirmation's button is found by its label in the latest dialog's window.
        View dial = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去拨打");
        dial.performClick();
        Intent call = shadowOf(member).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI of the seeded phone, e.g. tel:13970000 for id 70000.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:139" + id, call.getDataString());
    }

    /** Search a colleague by name; a hit opens the member, a miss shows the empty text. */
    @Test
    public void searchColleague() {
        SearchMemberActivity search = Robolectric.buildActivity(SearchMemberActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("无此人" + id);
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name that matches nobody ends with the empty-data text shown.
        Session.waitFor(() -> search.findViewById(R.id.tv_empty_data).isShown());

        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(!Ui.near(Ui.shown(search.getWindow().getDecorView(), name), R.id.admin_tag).isShown()); // not an admin: no 管理员 tag
        tap(search, name);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(MemberDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The id extra is read as a long; the default 0 would fail the comparison.
        assertEquals(Long.parseLong(id), open.getLongExtra("id", 0));
    }

    /** The organisation chart (route /android/mebmer/index) drills into a department and back. */
    @Test
    public void orgChartDrillsDownOpensMemberAndGoesBack() {
        OrgStructureActivity chart = route("/android/mebmer/index", OrgStructureActivity.class);
        tap(chart, "测试部" + id + "(1)");
        // The path label appears only after drilling into the department, and the test taps it
        // before the member.
        tap(chart, " > 测试部" + id);
        tap(chart, name);
        // The id extra of the started intent names the member added in setUp.
        assertEquals(Long.parseLong(id), shadowOf(chart).getNextStartedActivity().getLongExtra("id", 0));

        chart.onBackPressed(); // up to the kindergarten: the department's tag goes, the chart stays
        // Idles 100 ms of looper time so the back step's change lands before the path label is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(find(chart.getWindow().getDecorView(), " > 测试部" + id));
        assertTrue(!chart.isFinishing());
        chart.onBackPressed();
        // A second back at the top level finishes the chart.
        assertTrue(chart.isFinishing());
    }

    /** A member without a phone shows no phone row and no call button. */
    @Test
    public void memberWithoutPhoneCannotBeCalled() {
        // Appending 1 gives a six-digit id, e.g. 700001, that cannot clash with setUp's five-digit
        // one; with no attributeArr the member has no phone.
        Backend.post("/staff/add", "staffId", id + "1", "personId", id + "1", "name", name + "b", "departmentId", id);
        MemberDetailsActivity member = Robolectric.buildActivity(MemberDetailsActivity.class,
                new Intent().putExtra("id", Long.parseLong(id + "1"))).setup().get();
        // Waits for the member's name to load before the visibility checks.
        Session.waitFor(() -> name.concat("b").contentEquals(((TextView) member.findViewById(R.id.f0)).getText()));
        assertTrue(member.findViewById(R.id.e0).getVisibility() == View.GONE);
        assertTrue(member.findViewById(R.id.toolbar_right_image).getVisibility() != View.VISIBLE);
        // With no phone, the dial confirmation's label appears nowhere on the screen.
        assertNull(find(member.getWindow().getDecorView(), "去拨打"));
    }
}
