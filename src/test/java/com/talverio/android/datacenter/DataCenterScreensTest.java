/*
 * Exercises the data-centre dashboard and the analysis screens its cards open, using backend
 * fixtures keyed by a per-instance id. Each test posts a card of one source type and its data,
 * taps the card on the dashboard, and waits for the next activity. It then polls chart entries
 * until they match the posted values. Dimension tests post two organisation dimensions and switch
 * from the first to the second through the dimension popup. The chart is expected to refetch for
 * the second dimension.
 */
package com.talverio.android.datacenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.ui.ChartFullSceeenActivity;
import com.talverio.android.datacenter.ui.DataCenterActivity;
import com.talverio.android.datacenter.ui.DataChartFilterActivity;
import com.talverio.android.datacenter.ui.DataChartNoFilterActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data-centre dashboard from its route, and the analyses its cards open. */
@RunWith(RobolectricTestRunner.class)
public class DataCenterScreensTest {
    /**
     * Between 0 and 999999999, and appended to card and dimension names so that leftovers from
     * other tests never match.
     */
    private final long id = System.nanoTime() % 1_000_000_000L;

    /** Logs in and opens the dashboard by its route. */
    private static DataCenterActivity dashboard() {
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/datacenter/index");
        // Returns the activity the route started, not just its view.
        return next(DataCenterActivity.class);
    }

    /** Opens the dashboard and taps the card named name. */
    private static void tapCard(String name) {
        View home = dashboard().getWindow().getDecorView();
        // Waits because cards arrive from the network, then clicks the label's parent view.
        Session.waitFor(() -> withText(home, name) != null);
        ((View) withText(home, name).getParent()).performClick();
    }

    private static float firstBar(Activity screen, int container, int chart) {
        BarChart bars = screen.findViewById(container).findViewById(chart);
        // Returns -1 while the chart is missing or has no data yet. Polling conditions therefore
        // stay false instead of throwing.
        return bars == null || bars.getData() == null ? -1 : bars.getData().getDataSets().get(0).getEntryForIndex(0).getY();
    }

    private static float firstIncome(Activity screen, int container) {
        LineChart chart = screen.findViewById(container).findViewById(R.id.l);
        // Same contract as firstBar, for the income line chart found inside the container.
        return chart == null || chart.getData() == null ? -1 : chart.getData().getDataSets().get(0).getEntryForIndex(0).getY();
    }

    private static String trend(long inCome) {
        // One garden with one point. The inCome value is passed scaled, for example 10000 is
        // expected to plot as 100.
        return "[{\"name\":\"一园\",\"color\":\"#46AE84\",\"cashTrends\":[{\"time\":\"1月\",\"inCome\":" + inCome + ",\"payment\":100}]}]";
    }

    /** Two organisation dimensions: by garden (一园, first) and by department (教学部). */
    private void addDimensions() {
        // Type 1 is posted first, and the filter screen is expected to open on it.
        Backend.post("/person/organizeDimension/add", "type", "1", "typeStr", "按园区" + id,
                "organizes", "[{\"organizeId\":11,\"name\":\"一园\"}]");
        Backend.post("/person/organizeDimension/add", "type", "2", "typeStr", "按部门" + id,
                "organizes", "[{\"organizeId\":12,\"name\":\"教学部\"}]");
    }

    /** Picks the by-department dimension in the chart's dimension popup and confirms it. */
    private void chooseDepartments(DataChartFilterActivity screen) {
        screen.findViewById(R.id.tv_dimension).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup list fills asynchronously. The parent row is clicked, and then C confirms the
        // choice.
        Session.waitFor(() -> withText(popup, "按部门" + id) != null);
        ((View) withText(popup, "按部门" + id).getParent()).performClick();
        popup.findViewById(R.id.C).performClick();
    }

    /** Analysis cards, income/refund bars, garden state. */
    @Test
    public void dashboardShowsCardsIncomeAndGardenState() {
        // Source type 100 gives a finance card, named with the id.
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":100,\"name\":\"财务分析" + id + "\"}]");
        // Status 100 grants access. The amounts are expected on the chart divided by 100.
        Backend.post("/analysis/statiscsIndex/add", "status", "100", "totalAmount", "123400", "refundTotalAmount", "5600",
                "babyCount", "" + id, "studentCount", "8", "newClue", "3", "newStudent", "2",
                "countByPeroidList", "[{\"name\":\"筹备期\",\"count\":4}]");
        DataCenterActivity screen = dashboard();
        View root = screen.getWindow().getDecorView();

        // The babyCount is the id, so finding the id's text proves these exact figures rendered.
        Session.waitFor(() -> withText(root, "财务分析" + id) != null && withText(root, "" + id) != null);
        BarChart bars = screen.findViewById(R.id.a);
        // q stays visible when access is granted, unlike the no-access rule test.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.q).getVisibility());
        // 123400 shows as 1234 at index 0.
        assertEquals(1234f, bars.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01f);
        // The refund of 5600 shows as 56 at index 1.
        assertEquals(56f, bars.getData().getDataSets().get(0).getEntryForIndex(1).getY(), 0.01f);
        assertNotNull(withText(root, "托育宝宝数"));
        assertNotNull(withText(root, "数据中心"));
    }

    /** The finance analysis, then filtered by another organisation dimension. */
    @Test
    public void financeChartFollowsTheChosenDimension() {
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":100,\"name\":\"财务" + id + "\"}]");
        addDimensions();
        // analysisType 1 answers for the first dimension and analysisType 2 for the second, with
        // used prices 1000 and 3000.
        Backend.post("/dataCenter/budgetAnalysis/add", "analysisType", "1", "usedPrice", "1000", "price", "2000");
        Backend.post("/dataCenter/budgetAnalysis/add", "analysisType", "2", "usedPrice", "3000", "price", "5000");
        tapCard("财务" + id);

        DataChartFilterActivity screen = next(DataChartFilterActivity.class);
        // A value of 10 (from 1000) shows the first dimension was requested.
        Session.waitFor(() -> firstBar(screen, R.id.d, R.id.s) == 10f);
        TextView dimension = screen.findViewById(R.id.tv_dimension);
        assertEquals("按园区" + id, dimension.getText().toString());

        chooseDepartments(screen);
        // A value of 30 (from 3000) shows the chart refetched with the department dimension.
        Session.waitFor(() -> firstBar(screen, R.id.d, R.id.s) == 30f);
        assertEquals("按部门" + id, dimension.getText().toString());
    }

    /** The market analysis' totals follow the chosen dimension, also when its answer has none. */
    @Test
    public void marketTotalsFollowTheChosenDimension() {
        // Source type 103 is the market card.
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":103,\"name\":\"市场" + id + "\"}]");
        addDimensions();
        // Only the first dimension's answer carries totalCountList.
        Backend.post("/analysis/statisticsUsers/add", "analysisType", "1", "maxCount", "10",
                "array", "[{\"organizeName\":\"一园\",\"doneCount\":4}]",
                "totalCountList", "[{\"name\":\"线索总数" + id + "\",\"count\":4}]");
        // The second answer has no totals list, so the totals row must disappear instead of
        // keeping stale values.
        Backend.post("/analysis/statisticsUsers/add", "analysisType", "2", "maxCount", "10",
                "array", "[{\"organizeName\":\"教学部\",\"doneCount\":7}]");
        tapCard("市场" + id);

        DataChartFilterActivity screen = next(DataChartFilterActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "线索总数" + id) != null);
        chooseDepartments(screen);
        // No scaling here: a doneCount of 7 plots as 7.
        Session.waitFor(() -> firstBar(screen, R.id.d, R.id.s) == 7f);
        assertNull(withText(root, "线索总数" + id));
    }

    /** The kindergarten distribution (no filter): period total, table rows, region bars. */
    @Test
    public void distributionShowsPeriodsTypesAndRegions() {
        // Source type 105 opens the analysis screen without filters.
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":105,\"name\":\"园所分布" + id + "\"}]");
        Backend.post("/analysis/statisticsGarden/add", "totalPeroid", "12", "totalCentre", "5", "max", "10",
                "countByPeroidList", "[{\"name\":\"筹备期" + id + "\",\"count\":3,\"colorSize\":\"#46AE84\"}]",
                "countByCentretypeList", "[{\"name\":\"直营" + id + "\",\"count\":5,\"colorSize\":\"#A5CDF9\"}]",
                "resultList", "[{\"name\":\"杭州\",\"centreCount\":7}]");
        tapCard("园所分布" + id);

        DataChartNoFilterActivity screen = next(DataChartNoFilterActivity.class);
        View root = screen.getWindow().getDecorView();
        // J shows totalPeroid as given, 12.
        Session.waitFor(() -> "12".equals(((TextView) screen.findViewById(R.id.J)).getText().toString()));
        Session.waitFor(() -> withText(root, "筹备期" + id) != null && withText(root, "直营" + id) != null);
        // The first region bar carries centreCount 7 unscaled.
        assertEquals(7f, firstBar(screen, R.id.d, R.id.s), 0.01f);
    }

    /** The business analysis' department trend full screen, then switched to another time series. */
    @Test
    public void deptTrendOpensFullScreenAndSwitchesSeries() {
        // Source type 106 is the business card.
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":106,\"name\":\"业务" + id + "\"}]");
        Backend.post("/person/organizeDimension/add", "type", "1", "typeStr", "按园区", "organizes", "[{\"organizeId\":11,\"name\":\"一园\"}]");
        // timeType 103 is the series shown first, expected as 100 from 10000.
        Backend.post("/dataCenter/cashTrendByOrganize/add", "timeType", "103", "organizes", trend(10000));
        Backend.post("/dataCenter/cashTrendByOrganize/add", "timeType", "101", "organizes", trend(50000));
        tapCard("业务" + id);

        DataChartFilterActivity analysis = next(DataChartFilterActivity.class);
        // Waits for the department trend line in container f before tapping its full-screen button
        // O.
        Session.waitFor(() -> firstIncome(analysis, R.id.f) == 100f);
        analysis.findViewById(R.id.f).findViewById(R.id.O).performClick();

        ChartFullSceeenActivity full = next(ChartFullSceeenActivity.class);
        View root = full.getWindow().getDecorView();
        // The full screen must open on the same series and show the trend's title.
        Session.waitFor(() -> firstIncome(full, R.id.m) == 100f && withText(root, "部门收支趋势") != null);
        full.findViewById(R.id.v).performClick();
        // After tapping v, the value 500 from 50000 shows that the timeType 101 series was loaded.
        Session.waitFor(() -> firstIncome(full, R.id.m) == 500f);
    }
}
