/*
 * Seeds one student evaluation through Backend before each test, opens the class comment screen by
 * route and checks its views and toasts under Robolectric. The classroom id is n and the student
 * id is n + 1, and saved reads back what the backend holds for that student. The first test needs
 * the seeded student to appear as a row; the second fetches the list of days before building its
 * route.
 */
package com.talverio.android.teachcenter.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The week's evaluation of a class's student is written and saved. */
@RunWith(RobolectricTestRunner.class)
public class ClassCommentTest {
    /**
     * Taken modulo one billion so every id stays below 1,000,000,000; for example a nanoTime
     * ending in 123456789 gives classroom 123456789 and student 123456790.
     */
    private final long n = System.nanoTime() % 1_000_000_000L;
    private final String baby = "小红" + n;

    @Before
    public void makeStudent() {
        // Seeds with evaluationType 0, the same type the first test opens with type=0, and logs in
        // afterwards.
        Backend.post("/evaluation/add", "classRoomId", "" + n, "studentId", "" + (n + 1), "studentName", baby,
                "evaluationType", "0", "type", "1", "isEnableEdit", "1");
        Session.login();
    }

    private String saved() {
        // Only the first list entry is read, so the list must hold at least one; Gson throws on
        // get(0) of an empty array.
        com.google.gson.JsonElement content = Backend.post("/evaluation/list", "studentId", "" + (n + 1)).getAsJsonObject("data")
                .getAsJsonArray("array").get(0).getAsJsonObject().get("content");
        // A missing content field yields an empty string, so the caller's equals check is simply
        // false until something is saved.
        return content == null ? "" : content.getAsString();
    }

    @Test
    public void weekEvaluationIsWrittenAndSaved() {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/classcomment?classRoomId=" + n + "&type=0&str=大一班");
        CommentActivity screen = Session.next(CommentActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> Session.withText(root, baby) != null);
        assertEquals("本周", ((android.widget.TextView) root.findViewById(R.id.d5)).getText().toString());
        // The grandparent of the name's view is taken as the row, so u6 and X4 are found inside
        // this student's row only.
        View row = (View) Session.withText(root, baby).getParent().getParent();

        // nothing written: refused
        row.findViewById(R.id.u6).performClick();
        // Idling the main looper runs the posted work, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        ((EditText) row.findViewById(R.id.X4)).setText("本周能主动分享玩具");
        row.findViewById(R.id.u6).performClick();
        Session.waitFor(() -> saved().equals("本周能主动分享玩具"));
    }

    /** Opened on the oldest day of the list (the day given in the link): that day is shown, and only later days are left to step to. */
    @Test
    public void openedOnTheOldestDay() {
        JsonArray days = Backend.post("/evaluation/time", "classRoomId", "" + n, "evaluationType", "2").getAsJsonObject("data").getAsJsonArray("array");
        // The last entry is used as the oldest, so the list is expected newest first; an empty
        // list would ask for index -1.
        JsonObject oldest = days.get(days.size() - 1).getAsJsonObject();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/classcomment?classRoomId=" + n + "&type=2&str=大一班&day=" + oldest.get("endDay").getAsLong());
        View root = Session.next(CommentActivity.class).getWindow().getDecorView();
        // The expected text comes from the entry's day field, formatted in the JVM default time
        // zone, while the link carries endDay.
        String label = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(oldest.get("day").getAsLong()));
        Session.waitFor(() -> label.equals(((TextView) root.findViewById(R.id.d5)).getText().toString()));
        assertTrue(root.findViewById(R.id.U5).isEnabled()); // a later day to step to
        assertFalse(root.findViewById(R.id.m6).isEnabled()); // none earlier
    }
}
