/*
 * Robolectric tests of the staff health check-in, the centre picker on the staff health records,
 * and the disinfection check-in, each run against a test backend that `Backend.post` both seeds
 * and reads back. `setUp` logs in and selects a centre and class keyed on a random id. Each test
 * then seeds rows, opens a screen by route or by `Robolectric.buildActivity`, and moves to the
 * next screen with `follow`. Screens load asynchronously, so results are polled with
 * `Session.waitFor`, and `count` reads list sizes without failing before an adapter is set.
 */
package com.talverio.android.teachcenter.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.ui.ToolbarFragment;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.SelectItem;
import com.talverio.android.teachcenter.ui.manage.degassing.DegassingActivity;
import com.talverio.android.teachcenter.ui.manage.degassing.DegassingRecordActivity;
import com.talverio.android.teachcenter.ui.manage.degassing.DegassingRecordDetailActivity;
import com.talverio.android.teachcenter.ui.manage.health.staff.StaffHealthActivity;
import com.talverio.android.teachcenter.ui.manage.health.staff.StaffHealthRecordActivity;
import com.talverio.android.teachcenter.ui.manage.health.staff.StaffWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** Staff health by its route, and the disinfection check-in and its records. */
@RunWith(RobolectricTestRunner.class)
public class ManageHealthTest {
    /**
     * Random id from 60000 to 89999. It is the centre id, while id + 1 serves as the class id and
     * also as a check-in id, and id + 2 as another check-in id; the randomness keeps these backend
     * rows apart between runs.
     */
    private final long id = 60000 + new Random().nextInt(30000);

    @Before
    public void setUp() {
        Session.login();
        // Set before any screen is built, so every test starts from the same centre and class
        // selection.
        SelectIdPicker.INSTANCE.selectItem(new SelectItem(id, "中心" + id, id + 1, "班" + id));
    }

    /**
     * Pops the next intent started from `from` (Robolectric's queue) and checks its target class,
     * failing with a message if nothing was started. It then builds and sets up that activity with
     * the same intent, so its extras reach the new screen.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * A null adapter counts as 0, so polls can run before the list is wired.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The staff health route lists the user's check-ins, today's first; the detail opens the H5 form of the first one; the records list the centre's day. */
    @Test
    public void staffHealthByRoute() {
        // Now, floored to a multiple of 86,400,000 ms, which is UTC midnight; e.g.
        // 1,700,000,123,456 gives 19,675 days, which is 1,699,920,000,000.
        String day = String.valueOf(System.currentTimeMillis() / 86_400_000 * 86_400_000);
        Backend.post("/personHealth/add", "personHealthId", String.valueOf(id + 1), "isSign", "1",
                "time", String.valueOf(Long.parseLong(day) - 86_400_000)); // her check-in of the day before
        // Today's check-in by another person (`personId` 2); it must not count among this user's
        // rows.
        Backend.post("/personHealth/add", "personHealthId", String.valueOf(id + 2), "isSign", "1", "time", day, "personId", "2"); // 赵园长's
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.open(host, "/android/teach/employeehealth");
        StaffHealthActivity unchecked = follow(host, StaffHealthActivity.class);
        // Waits for the first load before reading the first id, which would otherwise still be
        // unset.
        Session.waitFor(() -> count(unchecked.getFragment().getRecyclerView()) > 0);
        assertEquals(0, unchecked.getFragment().getFirstPersonHealthId()); // 今天, not checked in yet: 打卡 opens a new check-in
        // Her own check-in of today is added only now. The route is then opened again, because the
        // first screen had already loaded without it.
        Backend.post("/personHealth/add", "personHealthId", String.valueOf(id), "isSign", "1",
                "time", day, "personName", "王" + id, "organizeId", "1"); // the seeded centre, the records' first
        RouterHelper.open(host, "/android/teach/employeehealth");
        StaffHealthActivity health = follow(host, StaffHealthActivity.class);
        RecyclerView list = health.getFragment().getRecyclerView();
        Session.waitFor(() -> count(list) > 0);
        assertEquals(id, health.getFragment().getFirstPersonHealthId()); // 今天: hers of today, then her day before only
        // Two rows, today's and the day before's; the other person's check-in is not listed.
        assertEquals(2, count(list));
        View today = list.getChildAt(0);
        assertTrue(Session.withText(today.findViewById(R.id.ll_bg), "今天").isShown()); // on today's background
        assertNotNull(((ImageView) today.findViewById(R.id.iv_check)).getDrawable()); // her tick

        health.findViewById(R.id.tv_health_detail).performClick();
        Intent web = shadowOf(health).getNextStartedActivity();
        assertEquals(StaffWebActivity.class.getName(), web.getComponent().getClassName());
        // `getLongExtra` defaults to 0, so a missing extra fails here, since id is at least 60000.
        assertEquals(id, web.getLongExtra("id", 0));

        health.findViewById(R.id.toolbar_right_image).performClick();
        StaffHealthRecordActivity records = follow(health, StaffHealthRecordActivity.class);
        // The records list must show her name from the check-in seeded with `personName`.
        Session.waitFor(() -> Session.withText(records.findViewById(R.id.rv_staff), "王" + id) != null);
    }

    /** A centre tapped in the staff health records' centre list and left unconfirmed is dropped; confirming on reopening keeps the shown one. */
    @Test
    public void unconfirmedCentreIsDropped() {
        // Seeds an extra centre for the popup list; it is deleted at the end of the test.
        Backend.post("/organize/add", "organizeId", "" + id, "name", "星星园" + id, "type", "100");
        StaffHealthRecordActivity records = Robolectric.buildActivity(StaffHealthRecordActivity.class).setup().get();
        TextView title = ((ToolbarFragment) records.getSupportFragmentManager().findFragmentById(R.id.fl_top_select)).getTitleView();
        Session.waitFor(() -> title.hasOnClickListeners()); // the centres listed, the first shown
        // The title shown before any tap, which confirming must leave unchanged.
        String shown = title.getText().toString();
        title.performClick();
        // The centre list opens as a `PopupWindow`, reached through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Session.waitFor(() -> Session.withText(popup.getContentView(), "星星园" + id) != null);
        // Climbs from the text view to the row that is a direct child of the `RecyclerView`, since
        // the click listener sits on the row.
        View row = Session.withText(popup.getContentView(), "星星园" + id);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        popup.dismiss(); // a tap outside, without 确定
        title.performClick();
        // Reopened and confirmed without a new tap, so the dropped pick must not apply.
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(shown, title.getText().toString());
        // Removes the seeded centre so later runs and tests don't list it.
        Backend.post("/organize/delete", "organizeId", "" + id);
    }

    /** The day's disinfection items are ticked and sent for the centre; the records open from the toolbar, a row a day opening its records. */
    @Test
    public void disinfectionCheckIn() {
        SelectIdPicker.INSTANCE.selectItem(new SelectItem(1, "阳光幼儿园", 101, "小一班")); // the seeded centre, the records page's first
        DegassingActivity degassing = Robolectric.buildActivity(DegassingActivity.class).setup().get();
        RecyclerView items = degassing.findViewById(R.id.rv_items);
        // Explicit measure and layout make the `RecyclerView` bind view holders; without them
        // `findViewHolderForAdapterPosition` gives null. A height of 4000 fits all eight rows.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 4000);
        assertEquals(8, count(items));
        // The row's `itemView` is itself the `CheckBox`, and it starts ticked.
        CheckBox second = (CheckBox) items.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(second.isChecked());
        second.performClick(); // untick: sent as 101

        degassing.findViewById(R.id.btn_submit).performClick();
        Session.waitFor(degassing::isFinishing);
        // Reads back the first record the backend lists for centre 1.
        JsonObject sent = Backend.post("/disinfectionRecord/list", "organizeId", "1")
                .getAsJsonObject("data").getAsJsonArray("array").get(0).getAsJsonObject();
        // The untouched item keeps 100, and the one unticked above comes back as 101.
        assertEquals("100", sent.get("reliaDisinfect").getAsString());
        assertEquals("101", sent.get("publicDisinfect").getAsString());

        // A second submit on the same day, so the day holds two records.
        degassing = Robolectric.buildActivity(DegassingActivity.class).setup().get(); // a second check-in today
        degassing.findViewById(R.id.btn_submit).performClick();
        Session.waitFor(degassing::isFinishing);
        degassing.findViewById(R.id.toolbar_right_text).performClick();
        DegassingRecordActivity records = follow(degassing, DegassingRecordActivity.class);
        RecyclerView days = ((BaseRecyclerListFragment) records.getSupportFragmentManager().findFragmentByTag("RecordDate")).getRecyclerView();
        Session.waitFor(() -> days.getChildCount() > 0);
        // Two check-ins still give a single row for the day.
        assertEquals(1, count(days)); // one row a day
        days.getChildAt(0).performClick();
        DegassingRecordDetailActivity detail = follow(records, DegassingRecordDetailActivity.class);
        assertEquals(DateTime.formatChineseDate(System.currentTimeMillis()), detail.getTitleView().getText().toString());
        RecyclerView day = ((BaseRecyclerListFragment) detail.getSupportFragmentManager().findFragmentByTag("DegassingDetail")).getRecyclerView();
        // Both of today's check-ins appear in the day's detail.
        Session.waitFor(() -> count(day) == 2);
    }
}
