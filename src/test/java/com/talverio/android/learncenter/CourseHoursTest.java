/*
 * Drives the learning-centre screens in Robolectric against the test backend. It seeds one class
 * hour of a given kind, opens it the way a user would (learning centre, course row, catalogue
 * row), and checks the screen that hour starts. Each test calls open first. open writes the hour
 * into a single fixed course record and into the class-hour store, then follows intents screen by
 * screen until it reaches the expected activity. Progress the app reports while on that screen is
 * read back through hour() or direct Backend calls. Waiting is done by polling Session.waitFor
 * around short main-looper idles.
 */
package com.talverio.android.learncenter;

import static com.talverio.android.learncenter.LearnCentreTest.follow;
import static com.talverio.android.learncenter.LearnCentreTest.idle;
import static com.talverio.android.learncenter.LearnCentreTest.route;
import static com.talverio.android.learncenter.LearnCentreTest.row;
import static com.talverio.android.learncenter.LearnCentreTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.cybelio.android.net.RemoteDataSource;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.learncenter.ui.course.CoursePracticalDetailActivity;
import com.talverio.android.learncenter.ui.course.PracticalVideoUploadActivity;
import com.talverio.android.learncenter.ui.course.RealiaMatterDetailActivity;
import com.talverio.android.learncenter.ui.coursetrainv3.BigPPTPictureViewerActivity;
import com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity;
import com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity;
import com.talverio.android.learncenter.ui.coursetrainv3.LiveCoursev3Activity;
import com.talverio.android.learncenter.ui.coursetrainv3.OfflineCoursev3Activity;
import com.talverio.android.learncenter.ui.coursetrainv3.VoiceCourseWithPPTPictureActivity;
import com.talverio.android.learncenter.ui.v2.LessonWorkActivity;
import com.talverio.android.learncenter.ui.v2.SignScanActivity;
import com.smart.android.socketlib.SmackConfigManager;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.user.GlobalInfo;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

/** Class hours of a course, opened from its catalogue (learning centre, my course), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseHoursTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own id from 100000
     * to 129999. Names such as "语音课" + id differ between tests, and this range does not overlap
     * LearnCentreTest's 60000–89999.
     */
    private final String id = String.valueOf(100000 + new Random().nextInt(30000));
    /**
     * Taken once per instance, so every start and end time in a test is an offset from the same
     * instant.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // Every test starts signed in as the default account. liveRoomListsMembersAndBans switches
        // to the principal and back on its own.
        Session.login();
    }

    /** Runs what the test left queued: ButterKnife re-enables clicks (for every later screen) by a posted task. */
    @After
    public void tearDown() {
        idle();
    }

    /** A voice lesson opens with its slides; a tapped slide opens full size at its page. */
    @Test
    public void voiceLessonShowsSlides() {
        // pptData starts with "[", so open writes it into the hour as a raw JSON array, and "111"
        // is written as a bare number. That gives two slides, at time points 0 and 30.
        VoiceCourseWithPPTPictureActivity voice = open(VoiceCourseWithPPTPictureActivity.class, "语音课" + id, "type", "111",
                "pptData", "[{\"url\":\"http://127.0.0.1:18080/p1.png\",\"timePoint\":0},{\"url\":\"http://127.0.0.1:18080/p2.png\",\"timePoint\":30}]");
        RecyclerView slides = voice.findViewById(R.id.z0);
        // The adapter count comes from the two pptData entries, so the seeded array reaches the
        // list intact.
        assertEquals(2, slides.getAdapter().getItemCount());
        // Tapping the first slide must start the viewer directly. getNextStartedActivity removes
        // that intent from the queue as it reads it.
        slides.getChildAt(0).performClick();
        Intent big = shadowOf(voice).getNextStartedActivity();
        assertEquals(BigPPTPictureViewerActivity.class.getName(), big.getComponent().getClassName());
    }

    /** A live class under way is entered; its room (from the stand-in) opens. */
    @Test
    public void liveClassEntersRoom() {
        // The room's dataId equals the hour's id, which is how this class hour can find it.
        Backend.post("/liveRoom/add", "liveRoomId", id, "type", "101", "dataId", id, "roomName", "room" + id, "liveToken", "tk");
        // With now = 1,000,000 this gives a start of 940,000 and an end of 4,600,000, so the class
        // is under way when the screen opens.
        LiveCoursev3Activity live = open(LiveCoursev3Activity.class, "直播课" + id, "type", "102",
                "startTime", "" + (now - 60000), "endTime", "" + (now + 3600000));
        // Camera and microphone are granted before the tap, so entering can go straight on to the
        // room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        waitText(live, "进入直播").performClick();
        // Each pass idles the main looper 20 ms, then peeks without consuming. The next line still
        // finds the intent.
        Session.waitFor(() -> { idle(); return shadowOf(live).peekNextStartedActivity() != null; });
        Intent room = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room model travels as the serializable "obj" extra and must carry the roomName
        // posted above.
        assertEquals("room" + id, ((LiveRoomModel) room.getSerializableExtra("obj")).getRoomName());
    }

    /** The room lists its members, those given its token, by name; its admin bans another's audio, not their own. */
    @Test
    public void liveRoomListsMembersAndBans() {
        // isAdmin "1" marks the seeded room as administered, which the ban control below depends
        // on.
        Backend.post("/liveRoom/add", "liveRoomId", id, "type", "101", "dataId", id, "roomName", "room" + id, "liveToken", "tk", "isAdmin", "1");
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD)); // 赵园长 is given the room's token first
        boolean[] given = {false};
        // The principal asks for the room token for type 101 and this room id. A one-element array
        // lets the callback record success from inside the lambda.
        RTCNet.getRoomToken(RuntimeEnvironment.getApplication(), 101, Long.parseLong(id), (rd, room) -> given[0] = rd.isSuccess());
        // Blocks until the token request reports success, before switching account.
        Session.waitFor(() -> given[0]);
        // Back to the default account, which then enters the room.
        Session.login();
        String account = GlobalInfo.getInstance().getUser().getImAccount(); // the IM login the main screen makes, the room's chat joins
        SmackConfigManager.getInstance().initIm(false, 1400231028, account, RemoteDataSource.getImSign(RuntimeEnvironment.getApplication(), account));
        SmackConfigManager.getInstance().startService(RuntimeEnvironment.getApplication());
        // The chat join needs a signed-in IM user, so this waits until the IM SDK reports one.
        Session.waitFor(() -> TIMManager.getInstance().getLoginUser() != null);
        LiveCoursev3Activity live = open(LiveCoursev3Activity.class, "直播课" + id, "type", "102",
                "startTime", "" + (now - 60000), "endTime", "" + (now + 3600000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
        waitText(live, "进入直播").performClick();
        Session.waitFor(() -> { idle(); return shadowOf(live).peekNextStartedActivity() != null; });
        LiveRoomActivity room = follow(live, LiveRoomActivity.class);
        Session.settle();
        // "live_2" is the personId the backend record is checked for at the end.
        room.onSubscribed("live_2", new ArrayList<>()); // 赵园长 joins, as the engine tells
        // Opens the member list.
        room.findViewById(com.android.smart.qndroid.R.id.live_user_count).performClick();
        // row climbs to the list row, so the following searches stay inside that one member's row.
        View list = room.findViewById(com.android.smart.qndroid.R.id.user_list_container), theirs = row(waitText(list, "赵园长"));
        waitText(theirs, "禁音").performClick();
        // The mute label must turn into the unmute label. waitText is the assertion here, since it
        // blocks until the new text appears.
        waitText(theirs, "解除禁音");
        // In the signed-in user's own row, the audio control is hidden rather than offered.
        assertEquals(View.GONE, row(waitText(list, "李老师")).findViewById(com.android.smart.qndroid.R.id.live_row_audio).getVisibility());
        String members = Backend.post("/liveRoom/personList", "roomName", "room" + id).getAsJsonObject("data").get("array").toString();
        // The full member list is passed as the failure message, so a mismatch shows what the
        // backend actually holds.
        assertTrue(members, members.contains("{\"roomName\":\"room" + id + "\",\"personId\":\"live_2\",\"name\":\"赵园长\",\"isAdmin\":1,\"isBanAudio\":1"));
    }

    /** A live class not yet begun (two days ahead) can't be entered: its button counts down. */
    @Test
    public void liveClassNotBegunCannotBeEntered() {
        // 2 × 86,400,000 = 172,800,000 ms, which puts both start and end two days ahead.
        LiveCoursev3Activity live = open(LiveCoursev3Activity.class, "直播预告" + id, "type", "102",
                "startTime", "" + (now + 2 * 86400000L), "endTime", "" + (now + 2 * 86400000L + 3600000));
        waitText(live, "直播预告" + id);
        TextView go = live.findViewById(R.id.btngo);
        // Only the prefix is matched, because the remaining time keeps shrinking while the test
        // runs.
        assertTrue(go.getText().toString(), go.getText().toString().startsWith("倒计时  1T"));
        assertFalse(go.isEnabled());
    }

    /** An offline class is signed in with the scanned code, which the stand-in receives. */
    @Test
    public void offlineClassSignsInByScan() {
        // "isSign" and "signStatus" are numeric, so open writes them unquoted.
        OfflineCoursev3Activity offline = open(OfflineCoursev3Activity.class, "线下课" + id, "type", "108", "isSign", "1", "signStatus", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((PullRefreshView) offline.findViewById(R.id.refresh_view)).autoRefresh(); // the screen loads on a pull
        waitText(offline, "未签到");
        // find compares whole texts, so this matches the button and not the "未签到" status.
        waitText(offline, "签到").performClick();
        Intent scan = shadowOf(offline).getNextStartedActivity();
        assertEquals(SignScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result is fed back by hand, with the scanned JSON in the "uri" extra.
        shadowOf(offline).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("uri", "{\"room\":" + id + "}"));
        Session.waitFor(() -> { idle(); return dialogWith("签到成功") != null; });
        // Gson prints a JSON object without outer quotes. This therefore passes only if the
        // backend stored qrCode as an object equal to the scanned text, not as a string.
        assertEquals("{\"room\":" + id + "}", hour().get("qrCode").toString());
    }

    /** An offline class shows its details on opening, without a pull. */
    @Test
    public void offlineClassLoadsOnOpening() {
        OfflineCoursev3Activity offline = open(OfflineCoursev3Activity.class, "线下课" + id, "type", "108", "isSign", "1", "signStatus", "1");
        // The header appears without autoRefresh, which is what sets this apart from the scan
        // test.
        waitText(offline, "主题  线下课" + id);
    }

    /** A text homework is written and handed in (not while empty); the stand-in keeps the answer. */
    @Test
    public void homeworkIsHandedIn() {
        // The homework's description is what the screen must show; status and submitType are
        // passed through unchanged.
        Backend.post("/homework/add", "homeworkId", id, "lessonName", "作业" + id, "submitType", "102", "status", "100",
                "description", "写一段观察记录");
        LessonWorkActivity work = open(LessonWorkActivity.class, "作业课" + id, "type", "110", "homeworkId", id);
        waitText(work, "写一段观察记录");
        waitText(work, "提交").performClick();
        // An empty submission must raise this toast. The screen stays open for the second try.
        Session.waitFor(() -> "请提交作业内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) work.findViewById(R.id.p)).setText("孩子们在搭积木" + id);
        waitText(work, "提交").performClick();
        // The screen finishing is the sign that the hand-in succeeded.
        Session.waitFor(work::isFinishing);
        // The backend must return exactly the typed text as the homework content.
        assertEquals("孩子们在搭积木" + id, Backend.post("/homework/info", "homeworkId", id)
                .getAsJsonObject("data").get("content").getAsString());
    }

    /** A practical video is recorded, uploaded and sent; its detail opens. */
    @Test
    public void practicalVideoIsRecordedAndUploaded() throws Exception {
        PracticalVideoUploadActivity upload = open(PracticalVideoUploadActivity.class, "实操" + id, "type", "109", "realiaVideoIds", id);
        // The send button is checked before any video exists.
        assertFalse(upload.findViewById(R.id.btn_submit).isEnabled()); // nothing to send before a video is chosen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric's package manager resolves no intents by default. Registering this fake
        // camera lets ACTION_VIDEO_CAPTURE resolve, so the capture can start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Video";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        // External storage is marked mounted, so the folder under it below can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        upload.findViewById(R.id.tv_upload).performClick();
        idle();
        dialogWith("继续").performClick(); // on mobile data (Robolectric's network) it asks first
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 拍摄视频
        Intent capture = shadowOf(upload).getNextStartedActivity();
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file path is rebuilt from the output Uri's last segment, under the folder where the
        // capture is expected to land.
        File video = new File(Environment.getExternalStorageDirectory(), "learnapp/teacher/video/" + out.getLastPathSegment());
        // Four bytes are written, so the captured file exists and is not empty.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        MediaFormat format = new MediaFormat();
        // KEY_DURATION is in microseconds, so 20,000,000 stands for a 20-second clip.
        format.setLong(MediaFormat.KEY_DURATION, 20_000_000L);
        // Registers that track for the file's path, so a MediaExtractor opened on it reads the
        // 20-second format.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getAbsolutePath()), format, new byte[0]);
        // An empty result intent is enough, since the video's location was already given through
        // EXTRA_OUTPUT.
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, new Intent());
        View send = upload.findViewById(R.id.btn_submit);
        assertTrue(send.isEnabled());
        send.performClick();
        Session.waitFor(() -> { idle(); return shadowOf(upload).peekNextStartedActivity() != null; });
        assertEquals(CoursePracticalDetailActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        String sent = Backend.post("/realiaVideo/info", "realiaVideoId", id).getAsJsonObject("data").get("materialVOS").toString();
        // The captured file's name must appear among the video's sent materials.
        assertTrue(sent, sent.contains(video.getName()));
    }

    /** A teaching-aid study shows the aid and its steps; leaving reports the video position. */
    @Test
    public void teachingAidStudyShowsStepsAndReportsPosition() {
        // Seeded directly rather than through open. process holds the two steps the screen lists,
        // and dataList is an empty array.
        Backend.post("/realiaMatter/add", "realiaMatterId", id, "name", "串珠" + id, "videoUrl", "http://127.0.0.1:18080/v/" + id + ".mp4",
                "process", "[\"拿起珠子\",\"穿进绳子\"]", "dataList", "[]");
        RealiaMatterDetailActivity aid = open(RealiaMatterDetailActivity.class, "教具课" + id, "type", "107", "dataId", id);
        waitText(aid, "串珠" + id);
        // The second step showing confirms the whole process array was rendered.
        waitText(aid, "穿进绳子");
        aid.onBackPressed();
        Session.waitFor(aid::isFinishing);
        // Leaving must have written a lastVideoTime onto this hour's learning record.
        assertTrue(hour().has("lastVideoTime"));
    }

    /** A teaching-aid study left before its video starts (a second after loading) starts no playback. */
    @Test
    public void teachingAidLeftBeforeVideoStartsPlaysNothing() {
        // The same aid is seeded without a process, since only playback matters here.
        Backend.post("/realiaMatter/add", "realiaMatterId", id, "name", "串珠" + id, "videoUrl", "http://127.0.0.1:18080/v/" + id + ".mp4", "dataList", "[]");
        RealiaMatterDetailActivity aid = open(RealiaMatterDetailActivity.class, "教具课" + id, "type", "107", "dataId", id);
        ViewGroup frame = aid.findViewById(R.id.mFrameLayout);
        // The wait ends once the player view has been added to the frame, which is the point the
        // test leaves from.
        Session.waitFor(() -> frame.getChildCount() > 0);
        Instrumentation leave = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in the order Android uses when the screen is left.
        leave.callActivityOnPause(aid);
        leave.callActivityOnStop(aid);
        leave.callActivityOnDestroy(aid);
        // Advances one second of main-looper time, past the delay the test expects before playback
        // would start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No player listener may remain once the screen has gone.
        assertNull(GSYVideoManager.instance().listener());
    }

    /** The view showing text in a shown dialog, or null. */
    private static View dialogWith(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, and find also skips views that are not
            // shown.
            View v = d.isShowing() ? LearnCentreTest.find(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Reads this test's class-hour learning record. Both the sign-in and the teaching-aid tests
     * check what the app reported through it.
     */
    private JsonObject hour() {
        return Backend.post("/coursePerson/lessonInfo", "classHourId", id).getAsJsonObject("data");
    }

    /**
     * Gives my course (one for all these tests, so the learning centre's first rows keep it) a catalogue holding
     * one class hour (fields: name, value, ...), opens it from the learning centre, taps the hour and sets up the
     * screen it starts, which must be of type.
     */
    private <T extends Activity> T open(Class<T> type, String name, String... fields) {
        // Seeds the hour with isEnableLearn 1, so the catalogue row can be opened.
        StringBuilder hour = new StringBuilder("{\"classHourId\":" + id + ",\"isEnableLearn\":1,\"name\":\"" + name + "\"");
        // fields must come in name/value pairs. With an odd length, fields[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            String v = fields[i + 1];
            // Values that are plain integers or start with "[" are written raw, and anything else
            // is quoted. For example, ("type","111") becomes ,"type":111 and ("name","a") becomes
            // ,"name":"a".
            hour.append(",\"").append(fields[i]).append("\":").append(v.matches("-?\\d+|\\[.*") ? v : "\"" + v + "\"");
        }
        hour.append('}');
        // The course id 4651 is the same for every test, so each call replaces its catalogue with
        // this single hour. The course runs from now until one day later.
        Backend.post("/coursePerson/add", "coursePersonId", "4651", "personId", "1", "name", "岗位实训课", "allotStatus", "101", "status", "101",
                "startTime", "" + now, "endTime", "" + (now + 86400000L),
                "courseCatalogs", "[{\"courseCatalogId\":1,\"name\":\"第一章\",\"parentId\":0,\"classHours\":[" + hour + "]}]");
        // form is fields with the classHourId and name pairs in front. Four fields give a form of
        // eight entries.
        String[] form = new String[fields.length + 4];
        System.arraycopy(new String[]{"classHourId", id, "name", name}, 0, form, 0, 4);
        System.arraycopy(fields, 0, form, 4, fields.length);
        Backend.post("/coursePerson/classHour/add", form);
        LearnCenterv3Activity home = route("/android/learncenter/index", LearnCenterv3Activity.class);
        // The course row is found by its name, and its start-learning button is tapped.
        waitText(row(waitText(home, "岗位实训课")), "开始学习").performClick();
        CourseDetailv3Activity detail = follow(home, CourseDetailv3Activity.class);
        ((View) waitText(detail, "1、 " + name).getParent()).performClick();
        // The hour screen starts asynchronously, so the looper is idled until an intent is queued.
        Session.waitFor(() -> { idle(); return shadowOf(detail).peekNextStartedActivity() != null; });
        return follow(detail, type);
    }
}
