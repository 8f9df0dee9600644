/*
 * Robolectric tests that drive the task screens through their router routes against a test
 * backend. Each test seeds missions or favourites with Backend.post, opens a route and takes the
 * activity started next. It then waits until rows showing the seeded names appear, acts on them,
 * and checks both the screen and what the server's lists hold. A login before each test supplies
 * the session these calls run in.
 */
package com.talverio.android.task;

import static com.talverio.android.task.Screens.await;
import static com.inhelins.student.testsupport.Session.next;
import static com.talverio.android.task.Screens.up;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.JobAllFilterWindow;
import com.talverio.android.task.ui.JobHistoryActivity;
import com.talverio.android.task.ui.JobSearchActivity;
import com.talverio.android.task.ui.MyJobListActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** My tasks and pinning, the history with its filter, search, favourite shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    /**
     * Appended to every seeded name, so that name lookups on screens and in server lists pick out
     * this run's records; the modulo keeps the suffix short.
     */
    private final long id = System.nanoTime() % 100_000_000L;

    @Before
    public void login() {
        Session.login();
    }

    /** The teacher's task for the executor (personId), as the app's task form sends it. */
    private String mission(String name, String executor) {
        // The name is returned as well as posted, so a caller can seed a mission and keep its name
        // for later lookups in one step.
        Backend.post("/mission/add", "name", name, "executorId", executor);
        return name;
    }

    private long top(String name) {
        // Reads the top field of the first mission whose list entry matches name; this relies on
        // the id suffix making that name unique.
        return Backend.post("/mission/list", "name", name).getAsJsonObject("data").getAsJsonArray("array").get(0).getAsJsonObject().get("top").getAsLong();
    }

    @Test
    public void myTaskIsListedAndPinned() {
        String name = mission("周报" + id, "1");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/index");
        View root = next(MyJobListActivity.class).getWindow().getDecorView();
        View row = up(await(root, name), R.id.e0);
        withText(row, "置顶").performClick();
        // Polls until the list reports a top field, so the value is read only after the pin has
        // reached the server.
        Session.waitFor(() -> Backend.post("/mission/list", "name", name).toString().contains("\"top\""));
        assertEquals(1, top(name));
        // The row is looked up again from root; its A0 label now offers unpinning, which shows the
        // pin took effect on screen too.
        assertEquals("取消置顶", ((TextView) up(withText(root, name), R.id.e0).findViewById(R.id.A0)).getText().toString());
    }

    /** The history holds the user's tasks: all, those the user executes (我执行的), by name; 赵园长 sees only the one given to them. */
    @Test
    public void historyIsFilteredByStateAndSearched() throws Exception {
        String mine = mission("我执行" + id, "1"), given = mission("园长执行" + id, "2");
        Backend.post("/mission/ruleStatus/add", "state", "100", "statusList", "[{\"code\":101,\"intro\":\"进行中\"}]", "ruleList", "[]");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/all");
        JobHistoryActivity history = next(JobHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        await(root, mine);
        await(root, given);

        root.findViewById(R.id.tv_filter).performClick();
        // The filter window is kept in the fragment's private allFilterWindow field, so it is
        // reached by reflection.
        Object fragment = history.getSupportFragmentManager().findFragmentByTag("job_history");
        Field f = fragment.getClass().getDeclaredField("allFilterWindow");
        f.setAccessible(true);
        // Polls because the window exists only after the filter click has been handled; the
        // checked IllegalAccessException cannot leave the lambda, so it is rethrown as an
        // AssertionError.
        Session.waitFor(() -> { try { return f.get(fragment) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        View window = ((JobAllFilterWindow) f.get(fragment)).getContentView();
        ((RadioButton) window.findViewById(R.id.S)).setChecked(true);
        window.findViewById(R.id.e).performClick();
        // After the filter is applied, the mission executed by person 2 must vanish while the
        // user's own stays.
        Session.waitFor(() -> withText(root, given) == null);
        assertNotNull(withText(root, mine));

        root.findViewById(R.id.search).performClick();
        View search = next(JobSearchActivity.class).getWindow().getDecorView();
        EditText kw = search.findViewById(R.id.et_kw);
        // Only the name's prefix is typed, so a match proves a partial keyword is searched.
        kw.setText("我执行"); // part of the name
        // The ENTER key press submits the keyword.
        kw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(search, mine);
        assertNull(withText(search, given));

        // Logging in as the principal replaces the session, so the reopened history is that
        // user's.
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/all");
        View theirs = next(JobHistoryActivity.class).getWindow().getDecorView();
        await(theirs, given);
        assertNull(withText(theirs, mine));
    }

    @Test
    public void favouriteOpensItsRoute() {
        String name = "收藏" + id;
        // The android field holds the route that the favourite's shortcut opens.
        Backend.post("/approvalFavorites/add", "name", name, "isExecute", "1", "android", "/android/jobhistory/all");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/index");
        MyJobListActivity mine = next(MyJobListActivity.class);
        ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
        View root = mine.getWindow().getDecorView();
        up(await(root, name), R.id.U).performClick();
        // The history screen, the route stored in the favourite, is expected to be the next
        // activity started.
        next(JobHistoryActivity.class);
    }
}
