/*
 * Robolectric tests of the "today" sport course screen. `makePlan` seeds one sport plan `n + 1`
 * for class n before logging in. The tests open the screen by route, act on the plan's row, and
 * poll the backend through `plan()` until the change is saved. The photo chooser is not run: its
 * started intent is caught and a result is handed back with `receiveResult`.
 */
package com.talverio.android.teachcenter.ui.teach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.StudentPhoto;
import com.talverio.android.teachcenter.ui.coursesign.CourseSignTest;
import com.talverio.android.teachcenter.ui.student.ChoosePhotoWithTodayTeachActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Today's sport course is taught: a participation level is given and a class photo attached. */
@RunWith(RobolectricTestRunner.class)
public class TodayTeachTest {
    /**
     * Keys every seeded id, so runs don't collide on the backend.
     */
    private final long n = System.nanoTime() % 1_000_000_000L;

    @Before
    public void makePlan() {
        Backend.post("/planning/sport/add", "classRoomId", "" + n, "subjectId", "" + n, "planId", "" + (n + 1),
                "planName", "拍球" + n, "subjectTime", "09:00-09:30", "durations", "[\"10分钟\",\"20分钟\"]");
        Session.login();
    }

    /**
     * The first plan the backend lists for `planId` `n + 1`; the plan seeded in `makePlan`.
     */
    private JsonObject plan() {
        return Backend.post("/planning/sport/list", "planId", "" + (n + 1)).getAsJsonObject("data")
                .getAsJsonArray("array").get(0).getAsJsonObject();
    }

    @Test
    public void sportCourseIsRatedAndGetsAPhoto() {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/todayskillsportcourse?classRoomId=" + n + "&subjectId=" + n + "&name=体能");
        TodayTeachSkillSportCourseActivity screen = Session.next(TodayTeachSkillSportCourseActivity.class);
        View root = screen.getWindow().getDecorView();
        Session.waitFor(() -> Session.withText(root, "拍球" + n) != null);
        // The row is the parent of the plan name's text view; the level buttons and photo cells
        // are looked up within it.
        View row = (View) Session.withText(root, "拍球" + n).getParent();

        Session.withText(row.findViewById(R.id.E), "中").performClick();
        // Polled until the backend holds the level sent for "中".
        Session.waitFor(() -> plan().has("participation") && "101".equals(plan().get("participation").getAsString()));

        row.findViewById(R.id.d3).findViewById(R.id.image_view).performClick();
        // Catches the chooser started for a result, so the test can answer it.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChoosePhotoWithTodayTeachActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // Chooser result with one photo whose image id is `n + 2`, which must reach the plan's
        // `imageIds`.
        StudentPhoto photo = new StudentPhoto("http://127.0.0.1:18080/photo/" + n + ".jpg");
        photo.setImageId(n + 2);
        ArrayList<StudentPhoto> photos = new ArrayList<>();
        photos.add(photo);
        // `receiveResult` delivers the answer to the screen as if the chooser had returned,
        // matched to its request by the intent.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("listData", photos));
        Session.waitFor(() -> plan().has("imageIds") && plan().get("imageIds").toString().contains("" + (n + 2)));
    }

    /** A second photo given to the course joins the first; the first is not given again. */
    @Test
    public void secondPhotoJoinsTheFirst() {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/todayskillsportcourse?classRoomId=" + n + "&subjectId=" + n + "&name=体能");
        TodayTeachSkillSportCourseActivity screen = Session.next(TodayTeachSkillSportCourseActivity.class);
        View root = screen.getWindow().getDecorView();
        // Two rounds give image ids `n + 2` and then `n + 3`.
        for (int given = 0; given < 2; given++) {
            long image = n + 2 + given;
            int add = given; // the cell after the photos given adds one
            Session.waitFor(() -> Session.withText(root, "拍球" + n) != null);
            RecyclerView cells = ((View) Session.withText(root, "拍球" + n).getParent()).findViewById(R.id.d3);
            // Scrolled first so the adding cell has a bound view holder to tap.
            cells.scrollToPosition(add);
            Session.waitFor(() -> cells.findViewHolderForAdapterPosition(add) != null);
            cells.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.image_view).performClick();
            ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
            // the chooser shows the photos it is given as chosen, and answers all that are chosen
            ArrayList<StudentPhoto> photos = new ArrayList<>((ArrayList<StudentPhoto>) chooser.intent.getSerializableExtra("listData"));
            StudentPhoto photo = new StudentPhoto("http://127.0.0.1:18080/photo/" + image + ".jpg");
            photo.setImageId(image);
            photos.add(photo);
            shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("listData", photos));
            Session.waitFor(() -> plan().has("imageIds") && plan().get("imageIds").toString().contains("" + image));
        }
        // Exactly both ids in order; the first photo, answered again in the second round, is not
        // saved twice.
        assertEquals("[" + (n + 2) + "," + (n + 3) + "]", plan().get("imageIds").toString());
    }
}
