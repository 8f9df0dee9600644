package com.talverio.android.datacenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.ui.DataCenterActivity;
import com.talverio.android.datacenter.ui.DataChartFilterActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 72: the finance analysis opened from its dashboard card, then filtered by another organisation dimension. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisFilterTest {
    private final long id = System.nanoTime() % 1_000_000_000L;

    private static float usedTotal(Activity screen) {
        BarChart bars = screen.findViewById(R.id.d).findViewById(R.id.s);
        return bars.getData() == null ? -1 : bars.getData().getDataSets().get(0).getEntryForIndex(0).getY();
    }

    @Test
    public void financeChartFollowsTheChosenDimension() {
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":100,\"name\":\"财务" + id + "\"}]");
        Backend.post("/person/organizeDimension/add", "type", "1", "typeStr", "按园区" + id,
                "organizes", "[{\"organizeId\":11,\"name\":\"一园\"}]");
        Backend.post("/person/organizeDimension/add", "type", "2", "typeStr", "按部门" + id,
                "organizes", "[{\"organizeId\":12,\"name\":\"教学部\"}]");
        Backend.post("/dataCenter/budgetAnalysis/add", "analysisType", "1", "usedPrice", "1000", "price", "2000");
        Backend.post("/dataCenter/budgetAnalysis/add", "analysisType", "2", "usedPrice", "3000", "price", "5000");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/datacenter/index");
        View home = next(DataCenterActivity.class).getWindow().getDecorView();
        Session.waitFor(() -> withText(home, "财务" + id) != null);
        ((View) withText(home, "财务" + id).getParent()).performClick();

        DataChartFilterActivity screen = next(DataChartFilterActivity.class);
        Session.waitFor(() -> usedTotal(screen) == 10f);
        TextView dimension = screen.findViewById(R.id.tv_dimension);
        assertEquals("按园区" + id, dimension.getText().toString());

        dimension.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Session.waitFor(() -> withText(popup, "按部门" + id) != null);
        ((View) withText(popup, "按部门" + id).getParent()).performClick();
        popup.findViewById(R.id.C).performClick();
        Session.waitFor(() -> usedTotal(screen) == 30f);
        assertEquals("按部门" + id, dimension.getText().toString());
    }
}
