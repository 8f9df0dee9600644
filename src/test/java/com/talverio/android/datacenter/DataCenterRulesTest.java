package com.talverio.android.datacenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the data-centre jobs rest on: access to the dashboard figures, and the department filter. */
@RunWith(RobolectricTestRunner.class)
public class DataCenterRulesTest {
    private final long id = System.nanoTime() % 1_000_000_000L;

    private static View openDashboard() {
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/datacenter/index");
        return next(DataCenterActivity.class).getWindow().getDecorView();
    }

    @Test
    public void withoutAccessOrCardsTheDashboardShowsItsEmptyView() {
        Backend.post("/role/dataCentre/add", "upList", "[]");
        Backend.post("/analysis/statiscsIndex/add", "status", "101", "totalAmount", "900");
        View root = openDashboard();
        Session.waitFor(() -> root.findViewById(R.id.F).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.q).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.p).getVisibility());
    }

    @Test
    public void departmentFilterKeepsAtLeastOneDepartment() {
        Backend.post("/role/dataCentre/add", "upList", "[{\"sourceType\":100,\"name\":\"财务" + id + "\"}]");
        Backend.post("/person/organizeDimension/add", "type", "1", "typeStr", "按园区",
                "organizes", "[{\"organizeId\":11,\"name\":\"一园\"},{\"organizeId\":12,\"name\":\"教学部\"}]");
        View home = openDashboard();
        Session.waitFor(() -> withText(home, "财务" + id) != null);
        ((View) withText(home, "财务" + id).getParent()).performClick();
        DataChartFilterActivity screen = next(DataChartFilterActivity.class);
        TextView department = screen.findViewById(R.id.tv_department);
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
        assertTrue(popup.isShowing());
        assertEquals("教学部", department.getText().toString());
    }
}
