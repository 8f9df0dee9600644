package com.talverio.android.datacenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.ui.DataCenterActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 71: the data-centre dashboard from its route: analysis cards, income/refund bars, garden state. */
@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {
    private final long id = System.nanoTime() % 1_000_000_000L;

    @Test
    public void dashboardShowsCardsIncomeAndGardenState() {
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":100,\"name\":\"财务分析" + id + "\"}]");
        Backend.post("/analysis/statiscsIndex/add", "status", "100", "totalAmount", "123400", "refundTotalAmount", "5600",
                "babyCount", "" + id, "studentCount", "8", "newClue", "3", "newStudent", "2",
                "countByPeroidList", "[{\"name\":\"筹备期\",\"count\":4}]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/datacenter/index");
        DataCenterActivity screen = next(DataCenterActivity.class);
        View root = screen.getWindow().getDecorView();

        Session.waitFor(() -> withText(root, "财务分析" + id) != null && withText(root, "" + id) != null);
        BarChart bars = screen.findViewById(R.id.a);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.q).getVisibility());
        assertEquals(1234f, bars.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(56f, bars.getData().getDataSets().get(0).getEntryForIndex(1).getY(), 0.01f);
        assertNotNull(withText(root, "托育宝宝数"));
        assertNotNull(withText(root, "数据中心"));
    }
}
