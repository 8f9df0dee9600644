/*
 * Seeds one course with two students and one teacher through Backend, all keyed from n, then
 * drives the course sign screens by route and row clicks. openCourse opens the course list and
 * clicks the seeded course, and clickRow climbs from the matching view to its RecyclerView item
 * before clicking it. After each sign action the test polls signed, which scans a list endpoint
 * for the entry whose id array holds the seeded record id.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A course of the day, its students signed in with their morning temperature, its teacher signed in. */
@RunWith(RobolectricTestRunner.class)
public class CourseSignTest {
    /**
     * The seeded records use n + 1 and n + 3 for the students and n + 2 for the teacher, so each
     * test run gets its own ids.
     */
    private final long n = System.nanoTime() % 1_000_000_000L;
    private final String course = "美术课" + n, baby = "小明" + n, teacher = "王老师" + n;

    @Before
    public void makeCourse() {
        // Student n + 1 starts at signStatus 100 with no checks; student n + 3, named baby plus 签,
        // starts at 101 with a morningCheck of 3650. The teacher record n + 2 starts at 100, and
        // the course starts and ends at the current time.
        Backend.post("/organize/app/arrange/add", "crmArrangeId", "" + n, "courseName", course, "courseAddress", "二楼",
                "arrangeStartTime", "" + System.currentTimeMillis(), "arrangeEndTime", "" + System.currentTimeMillis(),
                "studentInfo", "[{\"crmArrangeId\":" + n + ",\"crmSignRecordId\":" + (n + 1) + ",\"babyName\":\"" + baby + "\",\"signStatus\":100},"
                        + "{\"crmArrangeId\":" + n + ",\"crmSignRecordId\":" + (n + 3) + ",\"babyName\":\"" + baby + "签\",\"signStatus\":101,\"morningCheck\":{\"temperature\":3650}}]",
                "teacherSignRecord", "{\"recordId\":" + (n + 2) + ",\"teacherName\":\"" + teacher + "\",\"signStatus\":100}");
        Session.login();
    }

    /** Clicks the list row showing text once it is there. */
    public static void clickRow(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, text) != null);
        // Looked up again after the wait, so it is not null here.
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** The stored sign records of the stand-in collection whose field holds id. */
    public static JsonElement signed(String collection, String field, long id) {
        // Returns the first entry of data.array from collection + "/list" that matches, or null
        // after the loop if none does.
        for (JsonElement e : Backend.post(collection + "/list").getAsJsonObject("data").getAsJsonArray("array")) {
            JsonArray ids = e.getAsJsonObject().getAsJsonArray(field);
            // Matches when the array's JSON text contains the digits of id, e.g. id 5 in [5];
            // entries without the field are skipped.
            if (ids != null && ids.toString().contains("" + id)) return e;
        }
        return null;
    }

    private CourseSignDetailActivity openCourse() {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/course/sign");
        clickRow(next(CourseSignActivity.class), course);
        return next(CourseSignDetailActivity.class);
    }

    @Test
    public void studentIsSignedInWithMorningTemperature() {
        // The row of student n + 1, which starts unsigned at signStatus 100.
        clickRow(openCourse(), baby);
        StudentSignDetailActivity sign = next(StudentSignDetailActivity.class);
        sign.findViewById(R.id.rbtn_sign_in).performClick();

        // signing in needs the morning temperature
        sign.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        // showedToast checks every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("请输入晨检温度！"));

        sign.findViewById(R.id.tv_temperature).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("36.5", ((TextView) sign.findViewById(R.id.tv_temperature)).getText().toString());
        sign.findViewById(R.id.tv_sure).performClick();

        Session.waitFor(() -> signed("/sign/student", "crmSignRecordIds", n + 1) != null);
        String record = signed("/sign/student", "crmSignRecordIds", n + 1).toString();
        // The shown 36.5 must reach the backend as 3650, and signStatus comes back as the string
        // "101".
        assertEquals(true, record.contains("\"signStatus\":\"101\"") && record.contains("\"temperature\":3650"));
    }

    /** A noon temperature keeps its tenths (36.6 is 3660 hundredths, not 3659). */
    @Test
    public void noonTemperatureOfASignedInStudentIsStoredExactly() {
        // The second student, already at 101 with a morning check of 3650.
        clickRow(openCourse(), baby + "签");
        StudentSignDetailActivity sign = next(StudentSignDetailActivity.class);
        sign.findViewById(R.id.rbtn_afternoon).performClick();
        sign.findViewById(R.id.tv_temperature).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setValue(366 - 350);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        sign.findViewById(R.id.tv_sure).performClick();
        Session.waitFor(() -> signed("/sign/student", "crmSignRecordIds", n + 3) != null);
        // Reads noonCheck, the part selected by rbtn_afternoon, not the seeded morningCheck.
        assertEquals(3660, signed("/sign/student", "crmSignRecordIds", n + 3).getAsJsonObject()
                .getAsJsonObject("noonCheck").get("temperature").getAsInt());
    }

    @Test
    public void teacherIsSignedIn() {
        openCourse().findViewById(R.id.tvTeacherSign).performClick();
        TeacherSignActivity sign = next(TeacherSignActivity.class);
        sign.findViewById(R.id.tv_sign).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("请选择老师！")); // a late answer to earlier work may toast after it

        // Selecting the seeded teacher's row is what lets the second tv_sign click go through.
        clickRow(sign, teacher);
        sign.findViewById(R.id.tv_sign).performClick();
        // The test passes once a teacher record holding n + 2 shows up; nothing else in it is
        // checked.
        Session.waitFor(() -> signed("/sign/teacher", "recordIds", n + 2) != null);
    }
}
