/*
 * Opens learning-centre screens by their routes, against the test backend, and holds the helpers
 * that CourseHoursTest also uses. Its tests cover course enrolment, video hours, certificates, new
 * training and supervision. route starts a screen from a router path, and follow turns the next
 * started intent into a set-up activity. idle, waitText, find and row let a test poll the view
 * tree until the backend's data has loaded. Tests chain them so that each screen is reached
 * through the one before it.
 */
package com.talverio.android.learncenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.android.smart.qndroid.activity.SupervisorLiveActivity;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.ui.PlayerLandscapeWithTimeActivity;
import com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity;
import com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity;
import com.talverio.android.learncenter.ui.coursetrainv3.MyCertificateListActivity;
import com.talverio.android.learncenter.ui.coursetrainv3.MyCourseListv3Activity;
import com.talverio.android.learncenter.ui.test.TestListActivity;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;

/** The learning centre reached by its routes, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LearnCentreTest {
    /**
     * Ids here run from 60000 to 89999, clear of CourseHoursTest's range, and are fresh for each
     * test instance.
     */
    private final String id = String.valueOf(60000 + new Random().nextInt(30000));
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // Every test starts signed in as the default account.
        Session.login();
    }

    /**
     * The overview lists the open courses; one enrolled in (twice) is in my courses once with its name, dates and status,
     * opens to the course's class hours and catalogue, and is not in 赵园长's.
     */
    @Test
    public void overviewListsCoursesAndEnrols() {
        // Seeds an open course with one class hour that is not yet enrolled in.
        Backend.post("/coursePerson/course/add", "courseAssignmentId", id, "name", "消防课" + id, "status", "101",
                "startTime", "" + now, "endTime", "" + (now + 86400000L), "classHourNumber", "1",
                "courseCatalogs", "[{\"courseCatalogId\":1,\"name\":\"第一章\",\"parentId\":0,\"classHours\":[{\"classHourId\":" + id + ",\"name\":\"灭火演练\",\"type\":101}]}]");
        LearnCenterv3Activity home = route("/android/learncenter/index", LearnCenterv3Activity.class);
        // Enrolling twice lets the later count show that a repeat enrolment adds no second row.
        for (int i = 0; i < 2; i++) {
            waitText(row(waitText(home.findViewById(R.id.rv_course), "消防课" + id)), "立即报名").performClick();
            // The enrolment must be confirmed in the latest dialog.
            waitText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
            // The course must then appear in the "my" list before the next pass.
            waitText(home.findViewById(R.id.rv_my), "消防课" + id);
            Session.settle();
        }
        home.findViewById(R.id.tv_more_my).performClick();
        MyCourseListv3Activity my = follow(home, MyCourseListv3Activity.class);
        View mine = row(waitText(my, "消防课" + id));
        // row stops just below the RecyclerView, so its parent is the list itself.
        RecyclerView list = (RecyclerView) mine.getParent();
        list.layout(0, 0, 1080, 100000); // every row
        int listed = 0;
        // find is searched row by row to count the course's occurrences.
        for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), "消防课" + id) != null) listed++;
        assertEquals(1, listed);
        // The dates come from the course's seeded start and end, now and now plus one day.
        waitText(mine, DateTime.formatDotDate(now) + "-" + DateTime.formatDotDate(now + 86400000L));
        waitText(mine, "进行中");
        waitText(mine, "开始学习").performClick();
        CourseDetailv3Activity detail = follow(my, CourseDetailv3Activity.class);
        waitText(detail, "已学课时0  |  总课时1");
        waitText(detail, "1、 灭火演练");
        // The second hour's id is id with "2" appended, so 61234 becomes 612342.
        Backend.post("/coursePerson/course/edit", "courseAssignmentId", id, "classHourNumber", "2", // the admin adds an hour to the course
                "courseCatalogs", "[{\"courseCatalogId\":1,\"name\":\"第一章\",\"parentId\":0,\"classHours\":[{\"classHourId\":" + id + ",\"name\":\"灭火演练\",\"type\":101},"
                        + "{\"classHourId\":" + id + "2,\"name\":\"疏散演练\",\"type\":101}]}]");
        // Reopening from the same row must show the edited course, not a copy made at enrolment.
        waitText(mine, "开始学习").performClick();
        CourseDetailv3Activity changed = follow(my, CourseDetailv3Activity.class); // the enrolment follows its course
        waitText(changed, "已学课时0  |  总课时2");
        waitText(changed, "2、 疏散演练");
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        LearnCenterv3Activity theirs = route("/android/learncenter/index", LearnCenterv3Activity.class);
        waitText(theirs.findViewById(R.id.rv_course), "消防课" + id);
        // settle comes before the absence check, since waitText can only wait for text to appear,
        // not to stay absent.
        Session.settle();
        assertNull(find(theirs.findViewById(R.id.rv_my), "消防课" + id));
    }

    /** My course opens its catalogue; a video class hour is marked learned and plays. */
    @Test
    public void myCourseOpensCatalogueAndPlaysVideoHour() {
        // dataId points this video hour at the material seeded two lines below.
        String hour = "{\"classHourId\":" + id + ",\"name\":\"灭火器演示" + id + "\",\"type\":101,\"isEnableLearn\":1,\"dataId\":" + id + "}";
        Backend.post("/coursePerson/add", "coursePersonId", id, "personId", "1", "name", "安全课" + id, "allotStatus", "101", "status", "101",
                "startTime", "" + now, "endTime", "" + (now + 86400000L),
                "courseCatalogs", "[{\"courseCatalogId\":1,\"name\":\"第一章\",\"parentId\":0,\"classHours\":[" + hour + "]}]");
        Backend.post("/coursePerson/classHour/add", "classHourId", id, "name", "灭火器演示" + id, "type", "101", "isEnableLearn", "1", "dataId", id);
        Backend.post("/material/add", "materialId", id, "url", "http://127.0.0.1:18080/v/" + id + ".mp4");
        LearnCenterv3Activity home = route("/android/learncenter/index", LearnCenterv3Activity.class);
        waitText(row(waitText(home, "安全课" + id)), "开始学习").performClick();
        CourseDetailv3Activity detail = follow(home, CourseDetailv3Activity.class);
        ((View) waitText(detail, "1、 灭火器演示" + id).getParent()).performClick(); // the catalogue row
        Session.waitFor(() -> { idle(); return shadowOf(detail).peekNextStartedActivity() != null; });
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerLandscapeWithTimeActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the material's url, which shows the hour resolved through its dataId.
        assertEquals("http://127.0.0.1:18080/v/" + id + ".mp4", play.getStringExtra("url"));
    }

    /** My certificates by their route, not 赵园长's. */
    @Test
    public void certificatesAreListed() {
        // The first certificate belongs to person 1, the signed-in user. The second belongs to
        // person 2 and has no id.
        Backend.post("/certificateRecord/add", "certificateRecordId", id, "certificateName", "急救证" + id,
                "courseName", "急救课", "createTime", "" + now, "personId", "1");
        Backend.post("/certificateRecord/add", "certificateName", "园长证" + id, "courseName", "管理课", "createTime", "" + now, "personId", "2");
        MyCertificateListActivity list = route("/android/learncenter/Certificatelist", MyCertificateListActivity.class);
        waitText(list, "急救证" + id);
        // Absence is checked only after the user's own certificate has shown, so the list has
        // already loaded.
        assertNull(find(list.getWindow().getDecorView(), "园长证" + id));
    }

    /** A new-training programme by its route shows its progress and its phases. */
    @Test
    public void newTrainingShowsProgressAndPhases() {
        Backend.post("/person/education/add", "educationId", id, "name", "新教师培训" + id, "lessonNumber", "4",
                "learnLessonNumber", "1", "description", "入职培训",
                "educationPhases", "[{\"educationPhaseId\":1,\"name\":\"入职阶段\",\"subPhases\":[]}]");
        // The programme id is passed in the route's query.
        NewTrainDetailActivity train = route("/android/learn/newtraindetail?id=" + id, NewTrainDetailActivity.class);
        waitText(train, "新教师培训" + id);
        assertEquals("已学课时 1 | 总课时 4", ((TextView) train.findViewById(R.id.V0)).getText().toString());
        // The phase name comes from the seeded educationPhases.
        waitText(train, "入职阶段");
    }

    /** A supervisor opens the task by its route, enters its live room, then ends the session. */
    @Test
    public void supervisorEntersLiveRoomAndEndsIt() {
        Backend.post("/supervisionTask/add", "supervisionTaskId", id, "supervisionName", "督导" + id, "speakerName", "李老师");
        // The room's dataId equals the supervision task id, so entering the task finds this room.
        Backend.post("/liveRoom/add", "liveRoomId", id, "type", "102", "dataId", id, "roomName", "room" + id, "liveToken", "tk");
        SupervisorLiveActivity live = route("/android/supervisor/live?supervisionTaskId=" + id, SupervisorLiveActivity.class);
        waitText(live, "督导" + id);
        live.findViewById(R.id.supervision_enter).performClick();
        Session.waitFor(() -> { idle(); return shadowOf(live).peekNextStartedActivity() != null; });
        Intent room = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room" + id, ((LiveRoomModel) room.getSerializableExtra("obj")).getRoomName());
        live.findViewById(R.id.supervision_finish).performClick();
        // Ending the session must also close the supervisor screen.
        Session.waitFor(() -> { idle(); return live.isFinishing(); });
        JsonObject task = Backend.post("/supervisionTask/info", "supervisionTaskId", id).getAsJsonObject("data");
        // The end time must be no earlier than the test's start, so it was set during this test.
        assertTrue(task.has("liveEndTime") && task.get("liveEndTime").getAsLong() >= now); // the session ended when asked
    }

    /**
     * A throwaway TestListActivity acts only as the context that RouterHelper starts the routed
     * screen from.
     */
    static <T extends Activity> T route(String path, Class<T> type) {
        Activity host = Robolectric.buildActivity(TestListActivity.class).setup().get();
        RouterHelper.open(host, path);
        return follow(host, type);
    }

    /**
     * Consumes the next started intent, checks its target class, and builds that activity through
     * the full setup lifecycle with the same intent.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void idle() {
        // Advances the paused main looper by 20 ms and runs the tasks that fall due, so each
        // polling pass lets posted work proceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static View waitText(Activity activity, String text) {
        return waitText(activity.getWindow().getDecorView(), text);
    }

    /** Waits (for the stand-in) until a shown TextView under root holds text. */
    static View waitText(View root, String text) {
        // A one-element array lets the polling lambda hand back the view it found.
        View[] found = {null};
        Session.waitFor(() -> { idle(); return (found[0] = find(root, text)) != null; });
        return found[0];
    }

    /** The list row holding view. */
    static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * A depth-first search in child order. It returns the first shown TextView whose whole text
     * equals text, or null.
     */
    static View find(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text, and matches the
        // whole text rather than a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
