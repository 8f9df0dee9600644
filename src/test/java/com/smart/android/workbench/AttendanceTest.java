package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.smart.android.workbench.ApprovalFormTest.row;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.MD5;
import com.smart.android.workbench.ui.WorkPaceActivity;
import com.smart.android.workbench.ui.attendance.CountPunchClockActivity;
import com.smart.android.workbench.ui.attendance.PunchClockActivity;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Punch in where the location stand-in puts us (assets/location.json); the month's statistics. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private final String id = "" + System.nanoTime() % 1_000_000_000L;

    @Before
    public void login() {
        Session.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void settle() {
        Session.settle(); // the punch screen's location checks still running end in this test, not in the next one's start (a toast there threw)
    }

    /** The rule's one place, named address, where the location stand-in puts us (assets/location.json) or degrees of latitude north of it (0.01: 1112 m). */
    private static String place(String address, double north) {
        return "[{\"address\":\"" + address + "\",\"latitude\":" + (39.915119 + north) + ",\"longitude\":116.403963}]";
    }

    /** Today's rule, as an admin stores it: a punch within 100 m of its places, beyond them 外勤 allowed (outside 1) or not, work from onTime to offTime. */
    private void rule(String outside, String places, String onTime, String offTime) {
        Backend.post("/signin/rule/add", "name", "行政" + id, "rootName", "阳光幼儿园", "outside", outside, "distance", "100",
                "working", "1", "onTime", onTime, "offTime", offTime, "locations", places);
    }

    /** The punch screen under today's rule with its places, work from onTime to 00:00 (no punch early). */
    private PunchClockActivity openWithRule(String places, String onTime) {
        rule("0", places, onTime, "00:00");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/punchclock");
        PunchClockActivity screen = next(PunchClockActivity.class);
        Session.waitFor(() -> withText(screen.getWindow().getDecorView(), "考勤组：行政" + id) != null);
        return screen;
    }

    /** The seeded teacher's punches of today. */
    private JsonArray punched() {
        return Backend.post("/signin/list").getAsJsonObject("data").getAsJsonArray("array");
    }

    /** The punch row drawn in the screen's on-duty (R.id.w0) or off-duty (R.id.y0) place, or null. */
    private View drawn(PunchClockActivity screen, int place) {
        return withText(screen.findViewById(place).findViewById(R.id.R1), "园区" + id);
    }

    /**
     * The day's first punch is filed on duty, then the off-duty button is due; the second is filed off duty, and 更新打卡
     * (asked first) makes it again now, at the rule's place now. The punches are the user's: 赵园长 sees none and the
     * on-duty button.
     */
    @Test
    public void punchesAreFiledOnAndOffDutyForTheUser() {
        PunchClockActivity screen = openWithRule(place("园区" + id, 0), "09:00");
        assertEquals("上班时间  09:00", ((TextView) screen.findViewById(R.id.C2)).getText().toString());
        View button = Ui.near(Ui.shown(screen.findViewById(R.id.w0), "上班打卡"), R.id.sign_clock_layout); // round at its own size, word and clock on its colour, place and status under it
        Rect round = Ui.rect(button), word = Ui.rect(Ui.near(button, R.id.sign_clock_top_type_txt));
        assertTrue(round.width() == round.height() && round.width() < screen.findViewById(R.id.w0).getWidth());
        assertTrue(round.contains(word) && round.contains(Ui.rect(Ui.near(button, R.id.time_txt))));
        assertTrue(Ui.rect(Ui.near(button, R.id.tx_location)).top >= round.bottom && Ui.rect(Ui.near(button, R.id.status_txt)).top >= round.bottom);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) // the tap on the word punches
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, word.centerX() - round.left, word.centerY() - round.top, 0));
        Session.waitFor(() -> drawn(screen, R.id.w0) != null && withText(screen.findViewById(R.id.y0), "下班打卡") != null);
        JsonObject punch = punched().get(0).getAsJsonObject();
        assertEquals("39.915119", punch.get("latitude").getAsString());
        assertEquals("116.403963", punch.get("longitude").getAsString());
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.g)).getText().toString());
        rule("0", place("新园区" + id, 0), "09:00", "00:00"); // the place moves after the rule reload
        screen.findViewById(R.id.sign_clock_layout).performClick();
        Session.waitFor(() -> drawn(screen, R.id.y0) != null);
        assertNotNull(drawn(screen, R.id.w0));

        // both punches in: 更新打卡 asks, then makes the off-duty punch again now, at the rule's place now
        Session.waitFor(() -> withText(screen.findViewById(R.id.A0), "更新打卡") != null);
        TextView update = withText(screen.findViewById(R.id.A0), "更新打卡");
        update.measure(0, 0);
        assertTrue(update.getMeasuredHeight() > 0);
        long off = punched().get(1).getAsJsonObject().get("signTime").getAsLong();
        update.performClick();
        Session.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认要更新打卡吗？") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        Session.waitFor(() -> withText(screen.findViewById(R.id.y0), "新园区" + id) != null);
        JsonObject updated = punched().get(1).getAsJsonObject();
        assertEquals(2, punched().size());
        assertTrue(updated.get("signTime").getAsLong() > off);
        assertNotNull(withText(screen.findViewById(R.id.y0), "打卡时间 " + DateTime.formatTime(updated.get("signTime").getAsLong())));

        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        PunchClockActivity theirs = openWithRule(place("园区" + id, 0), "09:00");
        Session.waitFor(() -> withText(theirs.findViewById(R.id.w0), "上班打卡") != null);
        Session.settle();
        assertNull(drawn(theirs, R.id.w0));
        assertNull(drawn(theirs, R.id.y0));
    }

    /**
     * The place moved 1112 m from where we stand, out of the rule's 100 m: the screen turns out of range, lists the place
     * with its distance and sends nothing; a rule without places lists none.
     */
    @Test
    @Config(qualifiers = "h1000dp") // the places below the punch panel
    public void outOfRangeListsThePlacesAndSendsNothing() {
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD)); // one who has not punched today
        PunchClockActivity screen = openWithRule(place("园区" + id, 0), "09:00");
        View root = screen.getWindow().getDecorView();
        Ui.shown(root, "已进入考勤范围");
        rule("0", place("园区东门", 0.01), "09:00", "00:00");
        Ui.shown(root, "当前不在考勤范围内");
        RecyclerView places = screen.findViewById(R.id.rvlistview);
        Ui.shown(places, "园区东门(距离1112米)");
        screen.findViewById(R.id.sign_clock_layout).performClick();
        Session.settle();
        assertNull(drawn(screen, R.id.w0));
        Backend.post("/signin/rule/add", "name", "无地点" + id, "rootName", "阳光幼儿园", "distance", "100", "working", "1");
        Ui.shown(root, "考勤组：无地点" + id);
        assertEquals(0, places.getAdapter().getItemCount());
    }

    /**
     * With no punch rule left in the organisation (an admin removed them), the punch screen reads 暂未安排考勤 without the
     * signed views; a rule stored while it stays open shows at the next location's check, and 暂未安排考勤 goes.
     */
    @Test
    public void noRuleShowsNoneArranged() {
        for (JsonElement rule : Backend.post("/signin/rule/list", "size", "100").getAsJsonObject("data").getAsJsonArray("array"))
            Backend.post("/signin/rule/delete", "ruleId", rule.getAsJsonObject().get("ruleId").getAsString());
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/punchclock");
        PunchClockActivity screen = next(PunchClockActivity.class);
        View root = screen.getWindow().getDecorView();
        Ui.shown(root, "暂未安排考勤");
        assertFalse(screen.findViewById(R.id.o0).isShown() || screen.findViewById(R.id.n0).isShown());
        rule("0", place("园区" + id, 0), "09:00", "00:00");
        Ui.shown(root, "考勤组：行政" + id);
        assertNull(Ui.find(root, "暂未安排考勤"));
        assertTrue(screen.findViewById(R.id.o0).isShown());
    }

    /** The view under root showing text that opens something when tapped (a day with punches in the calendar), or null. */
    private static View opening(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.hasOnClickListeners()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = opening(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A new staff member's first punch today, after work began at 00:00, is counted late in this month's statistics, her
     * second, out of the rule's range, 外勤 (today's details show the first under 上班时间 with the times of the rule it was
     * judged by, changed since, at a dialog's width); the month before has none.
     */
    @Test
    public void monthStatisticsCountTheMonthsPunches() {
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000L);
        Backend.post("/person/register", "phone", phone, "password", MD5.md5("abc123"));
        assertTrue(Session.login(phone, "abc123"));
        Backend.post("/approval/module/add", "moduleId", id, "approvalId", id, "title", "考勤统计" + id, "stype", "210",
                "categoryId", "8", "categoryName", "考勤");
        PunchClockActivity screen = openWithRule(place("园区" + id, 0), "00:00");
        screen.findViewById(R.id.sign_clock_layout).performClick();
        Session.waitFor(() -> drawn(screen, R.id.w0) != null);
        rule("1", place("园区" + id, 0.01), "00:00", "00:00"); // the place 1112 m away, 外勤 allowed: the off-duty punch is 外勤 at where we stand
        Ui.shown(screen.findViewById(R.id.y0), "外勤打卡");
        screen.findViewById(R.id.y0).findViewById(R.id.sign_clock_layout).performClick();
        Session.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "外勤打卡") != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "39.915119,116.403963")); // the point, named by no map
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        Ui.shown(screen.findViewById(R.id.y0), "外勤");
        rule("0", place("园区" + id, 0), "06:00", "18:00"); // the rule changes after the punches
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/workbench/index");
        WorkPaceActivity home = next(WorkPaceActivity.class);
        View root = home.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "考勤统计" + id) != null);
        row(root, "考勤统计" + id).performClick();

        CountPunchClockActivity stats = next(CountPunchClockActivity.class);
        View statsRoot = stats.getWindow().getDecorView();
        Session.waitFor(() -> withText(statsRoot, "迟到") != null && withText(row(statsRoot, "迟到"), "1") != null);
        assertNotNull(withText(row(statsRoot, "出勤"), "1"));
        assertNotNull(withText(row(statsRoot, "缺卡"), "0"));
        assertNotNull(withText(row(statsRoot, "外勤"), "1")); // the off-duty punch
        ViewGroup pages = stats.findViewById(R.id.viewpager);
        String today = "" + java.time.LocalDate.now().getDayOfMonth();
        int[] week = {0};
        Session.waitFor(() -> { // the calendar shows a few weeks at a time: scrolled on a week each round until today shows
            week[0] = (week[0] + 7) % 42;
            for (int i = 0; i < pages.getChildCount(); i++) ((RecyclerView) pages.getChildAt(i)).scrollToPosition(week[0]);
            return opening(pages, today) != null;
        });
        opening(pages, today).performClick(); // today's details
        View box = (View) Ui.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭").getParent();
        assertTrue(box.getWidth() >= 280 * box.getResources().getDisplayMetrics().density);
        assertNotNull(withText(box.findViewById(R.id.x0), "园区" + id)); // the morning's punch
        assertEquals("上班时间  00:00", ((TextView) box.findViewById(R.id.C2)).getText().toString()); // the work times it was judged by
        assertEquals("下班时间  00:00", ((TextView) box.findViewById(R.id.c2)).getText().toString());
        int[] at = new int[2];
        int above = -1;
        for (int place : new int[]{R.id.X1, R.id.C2, R.id.x0, R.id.c2, R.id.g}) { // the day, 上班时间 and its punch, 下班时间, 关闭: each below the one before
            box.findViewById(place).getLocationOnScreen(at);
            assertTrue(at[1] > above);
            above = at[1];
        }
        ShadowDialog.getLatestDialog().dismiss();
        ((ViewPager) stats.findViewById(R.id.viewpager)).setCurrentItem(10); // last month
        Session.waitFor(() -> withText(row(statsRoot, "出勤"), "0") != null);
        assertNotNull(withText(row(statsRoot, "迟到"), "0"));
    }
}
