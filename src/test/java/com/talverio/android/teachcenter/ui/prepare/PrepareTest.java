/*
 * Robolectric tests of preparing lessons and reviewing prepared ones. Each test seeds the backend
 * with `Backend.post`, opens a screen by route with its query, and polls the rendered views with
 * `Session.waitFor`. The first test reads the saved result back from the backend, and the second
 * checks what the record screen shows for a day and for the next day.
 */
package com.talverio.android.teachcenter.ui.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.ui.coursesign.CourseSignTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

/** A skill course is prepared for a class's day; the day's prepared lessons are reviewed. */
@RunWith(RobolectricTestRunner.class)
public class PrepareTest {
    /**
     * n ranges up to 999,999,999 and keys the seeded ids. `day` adds n ms to a fixed epoch value,
     * so it lands at most about 11.6 days after it.
     */
    private final long n = System.nanoTime() % 1_000_000_000L, day = 1_700_000_000_000L + n;

    @Before
    public void login() {
        Session.login();
    }

    /**
     * Lists the timetable saved for class n; called again on each poll so it reflects the latest
     * save.
     */
    private JsonArray prepared() {
        return Backend.post("/planning/timetable/list", "classRoomId", "" + n).getAsJsonObject("data").getAsJsonArray("array");
    }

    @Test
    public void skillCourseIsPreparedForTheDay() {
        Backend.post("/planning/type/add", "subjectId", "" + n, "skillId", "" + n, "name", "大运动" + n);
        // A plan `n + 1` with one child lesson `n + 2`; the child is what gets picked.
        Backend.post("/planning/add", "subjectId", "" + n, "skillId", "" + n, "name", "跑跳" + n, "dataId", "" + (n + 1),
                "children", "[{\"dataId\":" + (n + 2) + ",\"name\":\"立定跳远" + n + "\"}]");
        RouterHelper.open(RuntimeEnvironment.getApplication(),
                "/android/teach/prepareskillsportcourse?subjectId=" + n + "&classRoomId=" + n + "&day=" + day);
        PrepareSkillCourseActivity screen = Session.next(PrepareSkillCourseActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> Session.withText(root, "跑跳" + n) != null);
        ((ExpandableListView) root.findViewById(R.id.Z1)).expandGroup(0);
        // The child row exists only after group 0 is expanded.
        Session.waitFor(() -> Session.withText(root, "立定跳远" + n) != null);
        ((View) Session.withText(root, "立定跳远" + n).getParent()).performClick();

        screen.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(() -> prepared().size() == 1);
        // Only the picked child's id `n + 2` is saved, not the group's `n + 1`.
        assertEquals("[" + (n + 2) + "]", prepared().get(0).getAsJsonObject().get("planIds").toString());
        // The `day` from the route comes back unchanged.
        assertEquals("" + day, prepared().get(0).getAsJsonObject().get("day").getAsString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /** The day's lessons are those arranged for its week (a sport on Monday); the next day has none. */
    @Test
    public void daysPreparedLessonsAreShownAndOtherDaysAreEmpty() {
        // 2020-01-06 is a Monday, so adding whole weeks stays on a Monday at local midnight; e.g.
        // n % 1000 = 3 gives 2020-01-27.
        long monday = LocalDate.of(2020, 1, 6).plusWeeks(n % 1000).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Backend.post("/sport/save", "classRoomId", "101", "sportId", "" + n, "realiaMatterName", "跳绳" + n);
        Backend.post("/organize/app/sport/prepare/add", "time", "" + monday, "week", "1", "realiaIds", "[" + n + "]", "classRoomId", "101"); // as the arrange tab sends it
        // The route's day is 9 a.m. on that Monday, so the screen has to place a time of day
        // within its day to find Monday's lesson.
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/preparesportsorworkinfo?classRoomId=101&day=" + (monday + 9 * 3_600_000L) + "&name=小一班");
        PrepareRecordActivity screen = Session.next(PrepareRecordActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> Session.withText(root, "运动课程") != null);
        assertTrue(Session.withText(root, "张小明") != null && Session.withText(root, "跳绳" + n) != null);

        root.findViewById(R.id.m6).performClick();
        // The next day has no arranged sport, so the section disappears.
        Session.waitFor(() -> Session.withText(root, "运动课程") == null);
    }
}
