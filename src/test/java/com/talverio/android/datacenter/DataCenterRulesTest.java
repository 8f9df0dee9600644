/*
 * Checks the data-centre rules against backend fixtures: which dashboard parts show without
 * access, how figures arrive without access, and how the chart filter's month picker and
 * department list refuse bad input. The helpers log in and open the dashboard by its route. They
 * then tap a finance card whose name carries a per-instance id, so that cards left by other tests
 * do not match. Popups are reached through the latest popup window, and their wheels are found by
 * walking the view tree.
 */
package com.talverio.android.datacenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.BarChart;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.ui.DataCenterActivity;
import com.talverio.android.datacenter.ui.DataChartFilterActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the data-centre screens rest on: access to the dashboard figures, and the department filter. */
@RunWith(RobolectricTestRunner.class)
public class DataCenterRulesTest {
    /**
     * Suffix for names posted to the shared backend, so each test instance finds only its own
     * card. The result stays below one billion.
     */
    private final long id = System.nanoTime() % 1_000_000_000L;

    private static View openDashboard() {
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/datacenter/index");
        // Returns the decor view so that callers can search text anywhere in the window.
        return next(DataCenterActivity.class).getWindow().getDecorView();
    }

    private static void openFinance(long id) {
        // Source type 100 is the finance card kind, as these tests use it.
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":100,\"name\":\"财务" + id + "\"}]");
        View home = openDashboard();
        // The card label loads asynchronously, so the test waits for it before the click. The
        // click then goes to the label's parent view.
        Session.waitFor(() -> withText(home, "财务" + id) != null);
        ((View) withText(home, "财务" + id).getParent()).performClick();
    }

    private static void wheels(View v, List<WheelView> found) {
        // Depth-first in child order, so found.get(0) is the first wheel in the popup's layout.
        if (v instanceof WheelView) found.add((WheelView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), found);
    }

    /** Drags the wheel up until it shows the next value, as a finger would. */
    private static void turnForward(WheelView wheel) {
        // The loop stops as soon as the item index differs from this one, which turns the wheel
        // exactly one step.
        int from = wheel.getCurrentItem();
        long t = SystemClock.uptimeMillis();
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves in 4-pixel steps from y=500. The -2000 bound caps the drag at 625 moves if the
        // wheel never changes.
        while (wheel.getCurrentItem() == from && y > -2000) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y -= 4, 0));
        }
        // The finger is lifted where the drag stopped, so the wheel settles on the new item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void monthFilterRefusesAnEndBeforeTheStartAndAsksForTheChosenMonth() {
        Calendar nextYear = Calendar.getInstance();
        // Truncated to the first of the current month at midnight, so the posted fromTime matches
        // a month boundary.
        nextYear.set(nextYear.get(Calendar.YEAR), nextYear.get(Calendar.MONTH), 1, 0, 0, 0);
        nextYear.set(Calendar.MILLISECOND, 0);
        // This month's figure: 1000 used, which the chart is expected to show as 10.
        Backend.post("/dataCenter/budgetAnalysis/add", "fromTime", "" + nextYear.getTimeInMillis(), "usedPrice", "1000", "price", "9000"); // this month's
        nextYear.add(Calendar.YEAR, 1);
        // The same month a year later, with 7000 used, expected to show as 70 once it is chosen.
        Backend.post("/dataCenter/budgetAnalysis/add", "fromTime", "" + nextYear.getTimeInMillis(), "usedPrice", "7000", "price", "9000");
        openFinance(id);
        DataChartFilterActivity screen = next(DataChartFilterActivity.class);
        BarChart used = screen.findViewById(R.id.d).findViewById(R.id.s);
        // The chart starts on the current month. Data may still be null while the request is
        // pending.
        Session.waitFor(() -> used.getData() != null && used.getData().getDataSets().get(0).getEntryForIndex(0).getY() == 10f);
        screen.findViewById(R.id.iv_select).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<WheelView> found = new ArrayList<>();
        wheels(popup, found);

        // With L selected, one wheel step forward gives a later start. Confirming must then be
        // refused with the end-before-start toast.
        popup.findViewById(R.id.L).performClick();
        turnForward(found.get(0));
        popup.findViewById(R.id.C).performClick();
        // Lets the toast post before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("结束时间不能小于开始时间！", ShadowToast.getTextOfLatestToast());

        // With G selected, the same wheel step sets the end to the month a year ahead, which
        // passes the check.
        popup.findViewById(R.id.G).performClick();
        turnForward(found.get(0));
        popup.findViewById(R.id.C).performClick();
        // Calendar.MONTH counts from 0, hence the +1. A MONTH of 0 formats as "-01".
        String month = String.format("%d-%02d", nextYear.get(Calendar.YEAR), nextYear.get(Calendar.MONTH) + 1);
        assertEquals(month, ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
        // A value of 70 proves the chart refetched for the chosen month rather than only
        // relabelling.
        Session.waitFor(() -> used.getData().getDataSets().get(0).getEntryForIndex(0).getY() == 70f);
    }

    @Test
    public void withoutAccessOrCardsTheDashboardShowsItsEmptyView() {
        // An empty card list together with status 101 models a user without access.
        Backend.post("/role/dataCentre/add", "upList", "[]");
        Backend.post("/analysis/statiscsIndex/add", "status", "101", "totalAmount", "900");
        View root = openDashboard();
        // The empty view F must appear while both q and p stay hidden, even though totals were
        // posted.
        Session.waitFor(() -> root.findViewById(R.id.F).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.q).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.p).getVisibility());
    }

    @Test
    public void figuresWithoutAccessArriveAsAnEmptyBeanNotAnError() {
        Session.login();
        Backend.post("/analysis/statiscsIndex/add", "status", "101", "totalAmount", "900");
        // blockingFirst takes the first emission. Status 101 must arrive as a bean with isAccess
        // false rather than as an error.
        assertFalse(DataCenterApiManager.fetchStatisticsIndex().blockingFirst().isAccess());
    }

    @Test
    public void departmentFilterKeepsAtLeastOneDepartment() {
        // Two departments, which the test expects both to start selected.
        Backend.post("/person/organizeDimension/add", "type", "1", "typeStr", "按园区",
                "organizes", "[{\"organizeId\":11,\"name\":\"一园\"},{\"organizeId\":12,\"name\":\"教学部\"}]");
        openFinance(id);
        DataChartFilterActivity screen = next(DataChartFilterActivity.class);
        TextView department = screen.findViewById(R.id.tv_department);
        // Waits for the dimension to load before opening the department list.
        Session.waitFor(() -> "按园区".equals(((TextView) screen.findViewById(R.id.tv_dimension)).getText().toString()));

        department.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = popup.getContentView();
        Session.waitFor(() -> withText(list, "一园") != null);
        ((View) withText(list, "一园").getParent()).performClick();
        list.findViewById(R.id.C).performClick();
        assertEquals("教学部", department.getText().toString());

        department.performClick();
        ((View) withText(list, "教学部").getParent()).performClick();
        list.findViewById(R.id.C).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择至少一个部门！", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the popup open and leaves the previous label unchanged.
        assertTrue(popup.isShowing());
        assertEquals("教学部", department.getText().toString());
    }
}
