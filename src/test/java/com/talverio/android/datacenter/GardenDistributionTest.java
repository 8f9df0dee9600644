package com.talverio.android.datacenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.ui.DataCenterActivity;
import com.talverio.android.datacenter.ui.DataChartNoFilterActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 73: the kindergarten distribution (no filter) from its dashboard card: period total, table rows, region bars. */
@RunWith(RobolectricTestRunner.class)
public class GardenDistributionTest {
    private final long id = System.nanoTime() % 1_000_000_000L;

    @Test
    public void distributionShowsPeriodsTypesAndRegions() {
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":105,\"name\":\"园所分布" + id + "\"}]");
        Backend.post("/analysis/statisticsGarden/add", "totalPeroid", "12", "totalCentre", "5", "max", "10",
                "countByPeroidList", "[{\"name\":\"筹备期" + id + "\",\"count\":3,\"colorSize\":\"#46AE84\"}]",
                "countByCentretypeList", "[{\"name\":\"直营" + id + "\",\"count\":5,\"colorSize\":\"#A5CDF9\"}]",
                "resultList", "[{\"name\":\"杭州\",\"centreCount\":7}]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/datacenter/index");
        View home = next(DataCenterActivity.class).getWindow().getDecorView();
        Session.waitFor(() -> withText(home, "园所分布" + id) != null);
        ((View) withText(home, "园所分布" + id).getParent()).performClick();

        DataChartNoFilterActivity screen = next(DataChartNoFilterActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> "12".equals(((TextView) screen.findViewById(R.id.J)).getText().toString()));
        Session.waitFor(() -> withText(root, "筹备期" + id) != null && withText(root, "直营" + id) != null);
        BarChart regions = screen.findViewById(R.id.d).findViewById(R.id.s);
        assertEquals(7f, regions.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01f);
    }
}
