package com.talverio.android.datacenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.ui.ChartFullSceeenActivity;
import com.talverio.android.datacenter.ui.DataCenterActivity;
import com.talverio.android.datacenter.ui.DataChartFilterActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 74: the business analysis' department trend opened full screen, then switched to another time series. */
@RunWith(RobolectricTestRunner.class)
public class ChartFullScreenTest {
    private final long id = System.nanoTime() % 1_000_000_000L;

    private static float firstIncome(Activity screen, int container) {
        LineChart chart = screen.findViewById(container).findViewById(R.id.l);
        return chart == null || chart.getData() == null ? -1 : chart.getData().getDataSets().get(0).getEntryForIndex(0).getY();
    }

    private static String trend(long inCome) {
        return "[{\"name\":\"一园\",\"color\":\"#46AE84\",\"cashTrends\":[{\"time\":\"1月\",\"inCome\":" + inCome + ",\"payment\":100}]}]";
    }

    @Test
    public void deptTrendOpensFullScreenAndSwitchesSeries() {
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":106,\"name\":\"业务" + id + "\"}]");
        Backend.post("/person/organizeDimension/add", "type", "1", "typeStr", "按园区", "organizes", "[{\"organizeId\":11,\"name\":\"一园\"}]");
        Backend.post("/dataCenter/cashTrendByOrganize/add", "timeType", "103", "organizes", trend(10000));
        Backend.post("/dataCenter/cashTrendByOrganize/add", "timeType", "101", "organizes", trend(50000));
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/datacenter/index");
        View home = next(DataCenterActivity.class).getWindow().getDecorView();
        Session.waitFor(() -> withText(home, "业务" + id) != null);
        ((View) withText(home, "业务" + id).getParent()).performClick();

        DataChartFilterActivity analysis = next(DataChartFilterActivity.class);
        Session.waitFor(() -> firstIncome(analysis, R.id.f) == 100f);
        analysis.findViewById(R.id.f).findViewById(R.id.O).performClick();

        ChartFullSceeenActivity full = next(ChartFullSceeenActivity.class);
        View root = full.getWindow().getDecorView();
        Session.waitFor(() -> firstIncome(full, R.id.m) == 100f && withText(root, "部门收支趋势") != null);
        full.findViewById(R.id.v).performClick();
        Session.waitFor(() -> firstIncome(full, R.id.m) == 500f);
    }
}
