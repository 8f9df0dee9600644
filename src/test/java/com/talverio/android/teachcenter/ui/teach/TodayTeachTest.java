package com.talverio.android.teachcenter.ui.teach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

/** Job 96: today's sport course is taught: a participation level is given and a class photo attached. */
@RunWith(RobolectricTestRunner.class)
public class TodayTeachTest {
    private final long n = System.nanoTime() % 1_000_000_000L;

    @Before
    public void makePlan() {
        Backend.post("/planning/sport/add", "classRoomId", "" + n, "subjectId", "" + n, "planId", "" + (n + 1),
                "planName", "拍球" + n, "subjectTime", "09:00-09:30", "durations", "[\"10分钟\",\"20分钟\"]");
        Session.login();
    }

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
        View row = (View) Session.withText(root, "拍球" + n).getParent();

        Session.withText(row.findViewById(R.id.E), "中").performClick();
        Session.waitFor(() -> plan().has("participation") && "101".equals(plan().get("participation").getAsString()));

        row.findViewById(R.id.d3).findViewById(R.id.image_view).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChoosePhotoWithTodayTeachActivity.class.getName(), chooser.intent.getComponent().getClassName());
        StudentPhoto photo = new StudentPhoto("http://127.0.0.1:18080/photo/" + n + ".jpg");
        photo.setImageId(n + 2);
        ArrayList<StudentPhoto> photos = new ArrayList<>();
        photos.add(photo);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("listData", photos));
        Session.waitFor(() -> plan().has("imageIds") && plan().get("imageIds").toString().contains("" + (n + 2)));
    }
}
