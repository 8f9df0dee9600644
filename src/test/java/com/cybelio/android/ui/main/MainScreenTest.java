package com.cybelio.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.ui.me.SettingActivity;
import com.cybelio.android.ui.me.UserProfileActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyActivity;
import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.filecenter.FileCenterActivity;
import com.smart.android.workbench.ApprovalFormTest;
import com.smart.android.socketlib.tim.IMSdk;
import com.smart.android.workbench.ui.MyApprovalListActivity;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.storage.UserData;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

/** The main screen reached by the login's action, its home page, side menu and quick entries. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Session.login();
    }

    @After
    public void tearDown() {
        Session.settle(); // the requests still running end (a refused one with a toast) in this test, not in the next one's start
    }

    /** Opens the screen the manifest gives the login's `.main` action and waits for the home page. */
    private Main2Activity openMain() throws Exception {
        Intent intent = new Intent("com.inhelins.student.main");
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Main2Activity main = (Main2Activity) Robolectric.buildActivity(Class.forName(name).asSubclass(Main2Activity.class), intent).setup().get();
        TextView user = main.findViewById(R.id.ll_home_user).findViewById(R.id.tv_name);
        Session.waitFor(() -> user.getText().length() > 0);
        return main;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void tapMenu(RecyclerView menu, String name) {
        Session.waitFor(() -> {
            menu.measure(0, 0);
            menu.layout(0, 0, 1080, 5000);
            return withText(menu, name) != null;
        });
        ((View) withText(menu, name).getParent()).performClick();
    }

    private static String count(Main2Activity main, int card) {
        return ((TextView) main.findViewById(card).findViewById(R.id.tv_count)).getText().toString();
    }

    /**
     * The counters count the user's own: tasks sponsored or executed (to do: for the executor not started, for the sponsor submitted), approvals waiting for the user, sent,
     * dealt and copied unread; the header names the user's organisation, department and role. The second account counts
     * only the task it executes and the approval waiting for it.
     */
    @Test
    public void homePageShowsTheCountersAndACardOpensItsRoute() throws Exception {
        String task = "";
        for (int i = 0; i < 3; i++) task = Backend.post("/mission/add", "name", "周报", "executorId", "1").getAsJsonObject("data").get("missionId").getAsString();
        Backend.post("/mission/operation", "missionId", task, "recordType", "107"); // one done: no longer to do
        Backend.post("/mission/add", "name", "值日", "executorId", "2");
        String passed = ApprovalFormTest.send("报销", "[{\"personId\":1}]", "[{\"personId\":1}]");
        ApprovalFormTest.send("报销", "[{\"personId\":1}]", "");
        ApprovalFormTest.send("采购", "[{\"personId\":2}]", "");
        Backend.post("/approval/deal", "approvalId", passed, "status", "102", "doAttach", "0");
        Main2Activity main = openMain();
        assertEquals("2", count(main, R.id.cv_job_1)); // to do: the two 周报 not started; 值日 is its executor's
        assertEquals("4", count(main, R.id.cv_job_2));
        assertEquals("1", count(main, R.id.cv_approval_1)); // waiting for me
        assertEquals("3", count(main, R.id.cv_approval_2)); // sent
        assertEquals("1", count(main, R.id.cv_approval_3)); // dealt
        assertEquals("1", count(main, R.id.cv_approval_4)); // copied, unread
        assertEquals("阳光幼儿园-教学部(班主任)", ((TextView) main.findViewById(R.id.ll_home_user).findViewById(R.id.tv_department)).getText().toString());
        main.findViewById(R.id.cv_approval_1).performClick();
        assertEquals(MyApprovalListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        Main2Activity theirs = openMain();
        assertEquals("1", count(theirs, R.id.cv_job_2));
        assertEquals("1", count(theirs, R.id.cv_approval_1));
        for (int card : new int[]{R.id.cv_approval_2, R.id.cv_approval_3, R.id.cv_approval_4}) assertEquals("0", count(theirs, card));
    }

    /** The menu button opens the drawer: its bell, settings and profile, then the entries of the server's menu. */
    @Test
    public void sideMenuFromTheServerOpensEachEntryThroughTheRouter() throws Exception {
        Main2Activity main = openMain();
        main.findViewById(R.id.image_toolbar_previous).performClick(); // the menu button opens the drawer
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        Session.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(frame); // the screen's frames slide the drawer in
            return main.drawer.isDrawerOpen(GravityCompat.START);
        });
        Session.settle(); // the header's certificate answer
        main.findViewById(R.id.image_message).performClick(); // its bell
        Session.next(MessageNotifyActivity.class);
        main.findViewById(R.id.image_setting).performClick();
        Session.next(SettingActivity.class);
        main.findViewById(R.id.rl_user).performClick(); // the user's row: the profile
        Session.next(UserProfileActivity.class);
        tapMenu(main.findViewById(R.id.recycler_view_menu), "文件中心");
        assertEquals(FileCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("109", GlobalInfo.getInstance().getMenuCode());
        tapMenu(main.findViewById(R.id.recycler_view_menu_bottom), "设置");
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Gives the logged-in user a second kindergarten (in the app only): 阳光幼儿园 (1) and 月亮幼儿园 (2). */
    public static void twoOrganisations() {
        Organize one = new Organize(), two = new Organize();
        one.setOrganizeId(1);
        one.setName("阳光幼儿园");
        two.setOrganizeId(2);
        two.setName("月亮幼儿园");
        GlobalInfo.getInstance().getUser().setOrganizeList(Arrays.asList(one, two));
    }

    @Test
    public void quickEntrySwitchesTheOrganisation() throws Exception {
        twoOrganisations();
        GlobalInfo.getInstance().setOrganizeId(1);
        Main2Activity main = openMain();

        main.findViewById(R.id.image_toolbar_next).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv3).performClick();
        ListView orgs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        orgs.performItemClick(orgs.getChildAt(1), 1, 1);
        assertEquals(2L, GlobalInfo.getInstance().getOrganizeId());
    }

    /** The IM's ORGREMOVE (305) message, once confirmed, sends a user left without organisations to the login screen. */
    @Test
    public void removedFromTheLastOrganisationGoesToLogin() throws Exception {
        Main2Activity main = openMain();
        Backend.post("/staff/edit", "staffId", "1", "organizeId", "0"); // the kindergarten's admin takes the teacher off its staff
        Session.waitFor(() -> TIMManager.getInstance().getLoginUser() != null); // the app's IM login
        IMSdk.getInstance().joinGroup("p1");
        Session.waitFor(() -> TIMManager.getInstance().hasJoinedGroup("p1"));
        TIMTextElem text = new TIMTextElem();
        text.setText(URLEncoder.encode("{\"pro\":\"xz\",\"type\":305,\"data\":\"1\"}", "UTF-8"));
        TIMMessage message = new TIMMessage();
        message.addElement(text);
        TIMManager.getInstance().deliverGroupMessage("p1", message);
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(() -> !GlobalInfo.getInstance().isLogin());
        assertEquals(LoginPWDActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backend.post("/staff/edit", "staffId", "1", "organizeId", "1"); // and takes the teacher back for the other tests
    }

    /** The ORGREMOVE message that arrives while the side menu is open closes it and still tells the user. */
    @Test
    public void removedWhileTheSideMenuIsOpenStillTellsTheUser() throws Exception {
        Main2Activity main = openMain();
        main.findViewById(R.id.image_toolbar_previous).performClick();
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        Session.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(frame);
            return main.drawer.isDrawerOpen(GravityCompat.START);
        });
        Session.waitFor(() -> TIMManager.getInstance().getLoginUser() != null);
        IMSdk.getInstance().joinGroup("p1");
        Session.waitFor(() -> TIMManager.getInstance().hasJoinedGroup("p1"));
        TIMTextElem text = new TIMTextElem();
        text.setText(URLEncoder.encode("{\"pro\":\"xz\",\"type\":305,\"data\":\"1\"}", "UTF-8"));
        TIMMessage message = new TIMMessage();
        message.addElement(text);
        TIMManager.getInstance().deliverGroupMessage("p1", message);
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已被xz机构移除") != null);
    }

    @Test
    public void anExpiredLoginSendsTheUserToTheLoginScreen() throws Exception {
        Main2Activity main = openMain();
        UserData.DEFAULT.setSessionId("expired");
        ((HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("main_content")).refresh();
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "确定").performClick();

        assertEquals(LoginPWDActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalInfo.getInstance().isLogin());
    }
}
