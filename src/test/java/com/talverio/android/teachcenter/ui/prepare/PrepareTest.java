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

/** Jobs 97, 98: a skill course is prepared for a class's day; the day's prepared lessons are reviewed. */
@RunWith(RobolectricTestRunner.class)
public class PrepareTest {
    private final long n = System.nanoTime() % 1_000_000_000L, day = 1_700_000_000_000L + n;

    @Before
    public void login() {
        Session.login();
    }

    private JsonArray prepared() {
        return Backend.post("/planning/timetable/list", "classRoomId", "" + n).getAsJsonObject("data").getAsJsonArray("array");
    }

    @Test
    public void skillCourseIsPreparedForTheDay() {
        Backend.post("/planning/type/add", "subjectId", "" + n, "skillId", "" + n, "name", "大运动" + n);
        Backend.post("/planning/add", "subjectId", "" + n, "skillId", "" + n, "name", "跑跳" + n, "dataId", "" + (n + 1),
                "children", "[{\"dataId\":" + (n + 2) + ",\"name\":\"立定跳远" + n + "\"}]");
        RouterHelper.open(RuntimeEnvironment.getApplication(),
                "/android/teach/prepareskillsportcourse?subjectId=" + n + "&classRoomId=" + n + "&day=" + day);
        PrepareSkillCourseActivity screen = Session.next(PrepareSkillCourseActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> Session.withText(root, "跑跳" + n) != null);
        ((ExpandableListView) root.findViewById(R.id.Z1)).expandGroup(0);
        Session.waitFor(() -> Session.withText(root, "立定跳远" + n) != null);
        ((View) Session.withText(root, "立定跳远" + n).getParent()).performClick();

        screen.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(() -> prepared().size() == 1);
        assertEquals("[" + (n + 2) + "]", prepared().get(0).getAsJsonObject().get("planIds").toString());
        assertEquals("" + day, prepared().get(0).getAsJsonObject().get("day").getAsString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daysPreparedLessonsAreShownAndOtherDaysAreEmpty() {
        Backend.post("/timetable/add", "classRoomId", "" + n, "day", "" + day, "subjectName", "体能课" + n, "subjectTime", "09:00-09:30",
                "students", "[{\"studentName\":\"小刚" + n + "\",\"studentSex\":1,\"matters\":[\"跳绳" + n + "\"]}]");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/preparesportsorworkinfo?classRoomId=" + n + "&day=" + day + "&name=大一班");
        PrepareRecordActivity screen = Session.next(PrepareRecordActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> Session.withText(root, "体能课" + n) != null);
        assertTrue(Session.withText(root, "小刚" + n) != null && Session.withText(root, "跳绳" + n) != null);

        root.findViewById(R.id.m6).performClick();
        Session.waitFor(() -> Session.withText(root, "体能课" + n) == null);
    }
}
