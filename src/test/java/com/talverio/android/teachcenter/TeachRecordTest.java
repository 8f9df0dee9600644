package com.talverio.android.teachcenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.talverio.android.teachcenter.ui.manage.HealthAssistantTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.dialog.TraditionDialog;
import com.smart.android.utils.DateTime;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.RecordTypeIndexActivity;
import com.talverio.android.teachcenter.common.TeachCenterActivity;
import com.talverio.android.teachcenter.common.adapter.StudentAdapter;
import com.talverio.android.teachcenter.common.msg.RecordMsgDetailsActivity;
import com.talverio.android.teachcenter.common.msg.RecordMsgListActivity;
import com.talverio.android.teachcenter.common.student.StudentDetailsActivity;
import com.talverio.android.teachcenter.common.student.StudentListActivity;
import com.talverio.android.teachcenter.common.student.StudentPlanDetailsActivity;
import com.talverio.android.teachcenter.common.work.ExpressionActivity;
import com.talverio.android.teachcenter.common.work.details.WorkDetailsActivity;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.widget.EjectMenuView;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The teaching centre's class records. */
@RunWith(RobolectricTestRunner.class)
public class TeachRecordTest {
    final long id = 700_000 + System.nanoTime() % 100_000;

    @Before
    public void login() {
        Session.login();
    }

    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list until a row shows text (rows of earlier tests come first); answers that row. */
    static View rowOf(RecyclerView list, String text) {
        View[] found = {null};
        Session.waitFor(() -> (found[0] = row(list, text)) != null);
        return found[0];
    }

    /** The row showing text, scrolled through the whole list, or null. */
    static View row(RecyclerView list, String text) {
        View found = null;
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < n && found == null; i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            found = withText(list, text);
        }
        while (found != null && found.getParent() != list) found = (View) found.getParent();
        return found;
    }

    /** Another's comment and like on my record are new messages on the feed until listed; a message opens its record. */
    @Test
    public void messageOpensItsRecord() {
        long recordId = Backend.post("/performance/add", "studentId", "1001", "isSync", "1", "remind", "0", // my record, as its screen sends it
                "recordTime", "" + System.currentTimeMillis(), "performanceContent", "认真听讲" + id, "performances", "[]")
                .getAsJsonObject("data").get("recordId").getAsLong();
        Session.login(Backend.PRINCIPAL, Backend.PASSWORD); // the head's comment and like, through the feed's calls
        TeachCenterApiManager.addComment(102, recordId, null, null, "宝宝真棒" + id).subscribeOn(Schedulers.io()).blockingFirst();
        TeachCenterApiManager.updateRecordState(recordId).subscribeOn(Schedulers.io()).blockingFirst();
        Session.login();

        TeachCenterActivity centre = openCentre();
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        View root = centre.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "2条新消息") != null);
        withText(root, "2条新消息").performClick();
        RecordMsgListActivity list = next(RecordMsgListActivity.class);
        tapRow(list, "宝宝真棒" + id);
        assertNotNull(withText(list.getWindow().getDecorView(), "赞了这条记录"));
        assertEquals("0", Backend.post("/edu/comment/message/countNotRead").getAsJsonObject("data").get("value").getAsString());

        RecordMsgDetailsActivity detail = next(RecordMsgDetailsActivity.class);
        View shown = detail.getWindow().getDecorView();
        Session.waitFor(() -> withText(shown, "认真听讲" + id) != null);
    }

    /** The centre by its route, on the first class of the kindergarten's tree (the stand-in's seed). */
    static TeachCenterActivity openCentre() {
        SelectIdPicker.INSTANCE.setFilterList(null);
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/index");
        return next(TeachCenterActivity.class);
    }

    /** The centre opens on the first class; its student tab lists that class only and opens a student's page. */
    @Test
    public void centreShowsTheClassAndItsStudents() {
        TeachCenterActivity centre = openCentre();
        View root = centre.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "小一班") != null && withText(root, "王小红") != null);
        assertEquals(101, SelectIdPicker.getSelectedRoomId());
        assertNull(withText(root, "刘小刚")); // of the other class
        tapRow(centre, "王小红");
        StudentDetailsActivity student = next(StudentDetailsActivity.class);
        assertNotNull(withText(student.getWindow().getDecorView(), "王小红"));
    }

    /** 中一班 picked in the title's popup, its students only, though the old class is asked for first and may answer last. */
    @Test
    public void classSwitchListsTheNewClass() {
        TeachCenterActivity centre = openCentre();
        View root = centre.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "张小明") != null);
        Session.settle();
        StudentAdapter students = (StudentAdapter) ((RecyclerView) centre.findViewById(R.id.tc_student_list)).getAdapter();
        List<String> drawn = new ArrayList<>(); // the students of each answer the tab draws after the switch
        students.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (SchoolClassStudent student : students.students) drawn.add(student.getName());
            }
        });
        centre.getTitleView().performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Session.waitFor(() -> Session.withText(popup, "中一班") != null);
        View row = Session.withText(popup, "中一班");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        Session.settle(); // both answers in, in whichever order they came
        assertTrue(drawn.contains("刘小刚") && !drawn.contains("张小明"));
        assertNotNull(withText(root, "刘小刚"));
        assertNull(withText(root, "张小明"));
    }

    /** A centre with no classes yet, picked in the title's popup, is no class (请选择班级); the popup closed, the class stays. */
    @Test
    public void centreWithoutClassesIsNoClass() {
        String branch = "分园" + id;
        Backend.post("/organize/add", "organizeId", "" + id, "name", branch, "parentId", "1"); // the stand-in's centres answer it
        try {
            TeachCenterActivity centre = openCentre();
            Session.waitFor(() -> SelectIdPicker.INSTANCE.getFilterList() != null && SelectIdPicker.INSTANCE.getFilterList().size() == 2);
            Session.settle();
            centre.getTitleView().performClick();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View popup = window.getContentView();
            Session.waitFor(() -> Session.withText(popup, branch) != null);
            View row = Session.withText(popup, branch);
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.performClick();
            popup.findViewById(R.id.tv_confirm).performClick();
            Session.waitFor(() -> "请选择班级".equals(ShadowToast.getTextOfLatestToast()));
            window.dismiss(); // a touch outside
            assertEquals(101, SelectIdPicker.getSelectedRoomId());
            assertEquals(1, SelectIdPicker.INSTANCE.getSelectedOrgId());
        } finally {
            Backend.post("/organize/delete", "organizeId", "" + id);
            SelectIdPicker.INSTANCE.setFilterList(null);
        }
    }

    /** The record menu just closed, a tap where an item folds away picks no record type, and the menu stays closed. */
    @Test
    public void closingRecordMenuTakesNoPick() {
        TeachCenterActivity centre = openCentre();
        Session.waitFor(() -> SelectIdPicker.getSelectedRoomId() == 101);
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2, false);
        EjectMenuView menu = centre.findViewById(R.id.T);
        View button = menu.getChildAt(menu.getChildCount() - 1);
        button.performClick(); // opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View item = menu.getChildAt(0);
        assertTrue(item.isShown() && item.getHeight() > 0);
        button.performClick(); // closes: the items fold away for 300 ms
        int[] at = new int[2];
        item.getLocationInWindow(at);
        float x = at[0] + item.getWidth() / 2f, y = at[1] + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = centre.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isExpanded());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The class's record is in the feed (one of another class is not); a like counts up and a comment reaches the server. */
    @Test
    public void feedLikeAndComment() {
        Backend.post("/performance/add", "studentId", "1003", "isSync", "1", "remind", "0", // of the other class, as its screen sends it
                "recordTime", "" + System.currentTimeMillis(), "performanceContent", "别班" + id, "performances", "[]");
        long recordId = Backend.post("/performance/add", "studentId", "1001", "isSync", "1", "remind", "0",
                "recordTime", "" + System.currentTimeMillis(), "performanceContent", "积极发言" + id, "performances", "[]")
                .getAsJsonObject("data").get("recordId").getAsLong();
        TeachCenterActivity centre = openCentre();
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        View row = rowOf(centre.getRecordFragment().getRecyclerView(), "积极发言" + id);
        TextView like = row.findViewById(R.id.C5);
        assertEquals("0", like.getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.q1)).getDrawable()); // the comment and more icons show
        assertNotNull(((ImageView) row.findViewById(R.id.B1)).getDrawable());
        like.performClick();
        Session.waitFor(() -> "1".equals(like.getText().toString()));

        row.findViewById(R.id.q1).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.comment_edit)).setText("很棒" + id);
        Session.withText(popup, "发送").performClick();
        Session.waitFor(() -> Backend.post("/edu/comment/list", "dataId", "" + recordId).getAsJsonObject("data").get("totalSize").getAsInt() == 1);

        centre = openCentre(); // the feed again: like and comment are the server's
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        View again = rowOf(centre.getRecordFragment().getRecyclerView(), "积极发言" + id);
        assertEquals("1", ((TextView) again.findViewById(R.id.C5)).getText().toString());
        assertNotNull(withText(again, "李老师:很棒" + id));
        assertNull(row(centre.getRecordFragment().getRecyclerView(), "别班" + id));
    }

    /** A record's more menu shows 编辑/删除; 编辑 opens the record with its text, the change reaches the feed; 删除 asks 取消/确定 and drops it. */
    @Test
    public void moreMenuEditsAndDeletes() {
        Backend.post("/performance/add", "studentId", "1001", "isSync", "1", "remind", "0", // one that stays
                "recordTime", "" + System.currentTimeMillis(), "performanceContent", "留着" + id, "performances", "[]");
        RecordAddTest.startRecord("课堂表现");
        rewrite(next(ExpressionActivity.class), "", "举手" + id);
        TeachCenterActivity feed = openCentre();
        View popup = moreMenu(feed, "举手" + id);
        ImageView pointer = popup.findViewById(popup.findViewById(R.id.up_arrow).isShown() ? R.id.up_arrow : R.id.down_arrow);
        int arrow = ((GradientDrawable) pointer.getDrawable()).getColor().getDefaultColor();
        assertTrue(arrow != 0xFFF5F5F5 && arrow != 0xFFFFFFFF); // the pointer shows against the feed and the white list
        View more = rowOf(feed.getRecordFragment().getRecyclerView(), "举手" + id).findViewById(R.id.B1);
        assertEquals(Ui.rect(pointer).centerX(), Ui.rect(more).centerX(), pointer.getDrawable().getIntrinsicWidth() / 2); // ⋯ under the pointer
        assertNotNull(popup.findViewById(R.id.recyclerView).getBackground()); // the window is transparent: the list brings its own
        assertNull(withText(popup, "分享"));
        assertTrue(withText(popup, "删除").getHeight() > 0);
        ((View) withText(popup, "编辑").getParent()).performClick();
        rewrite(next(ExpressionActivity.class), "举手" + id, "发言" + id); // the editor holds the record's text

        TeachCenterActivity centre = openCentre();
        ((View) withText(moreMenu(centre, "发言" + id), "删除").getParent()).performClick();
        TraditionDialog ask = (TraditionDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) ask.findViewById(R.id.b)).getText().toString()); // closes only
        TextView confirm = ask.findViewById(R.id.c);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        Session.waitFor(() -> row(centre.getRecordFragment().getRecyclerView(), "发言" + id) == null);
        RecyclerView again = openCentre().getRecordFragment().getRecyclerView();
        rowOf(again, "留着" + id);
        assertNull(row(again, "发言" + id));
    }

    /** Another's comment tapped on the feed is answered in its thread, with its hint. */
    @Test
    public void replyStaysInItsThread() {
        long recordId = Backend.post("/performance/add", "studentId", "1001", "isSync", "1", "remind", "0",
                "recordTime", "" + System.currentTimeMillis(), "performanceContent", "搭积木" + id, "performances", "[]")
                .getAsJsonObject("data").get("recordId").getAsLong();
        Session.login(Backend.PRINCIPAL, Backend.PASSWORD);
        CommentBean asked = TeachCenterApiManager.addComment(102, recordId, null, null, "搭得高" + id).subscribeOn(Schedulers.io()).blockingFirst();
        Session.login();
        TeachCenterActivity centre = openCentre();
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        View comment = withText(rowOf(centre.getRecordFragment().getRecyclerView(), "搭积木" + id), asked.getPersonName() + ":搭得高" + id);
        while (!(comment.getParent() instanceof RecyclerView)) comment = (View) comment.getParent();
        comment.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText edit = popup.findViewById(R.id.comment_edit);
        assertEquals("回复:" + asked.getPersonName(), edit.getHint().toString());
        edit.setText("谢谢" + id);
        Session.withText(popup, "发送").performClick();
        Session.waitFor(() -> Backend.post("/edu/comment/list", "dataId", "" + recordId).getAsJsonObject("data").get("totalSize").getAsInt() == 2);
        JsonObject reply = Backend.post("/edu/comment/list", "dataId", "" + recordId).getAsJsonObject("data").getAsJsonArray("array").get(1).getAsJsonObject();
        assertEquals("谢谢" + id, reply.get("comment").getAsString());
        assertEquals(asked.getEduCommentId().longValue(), reply.get("parentId").getAsLong());
    }

    /** 删除 confirmed after a refresh (pulled before) landed without a record above it deletes the record it was asked for. */
    @Test
    public void deleteAfterRefreshDropsTheAskedRecord() {
        long[] ids = new long[3];
        String[] texts = {"先" + id, "后" + id, "留" + id};
        for (int i = 0; i < 3; i++) ids[i] = Backend.post("/performance/add", "studentId", "1001", "isSync", "1", "remind", "0",
                "recordTime", "" + System.currentTimeMillis(), "performanceContent", texts[i], "performances", "[]")
                .getAsJsonObject("data").get("recordId").getAsLong();
        TeachCenterActivity centre = openCentre();
        RecyclerView list = centre.getRecordFragment().getRecyclerView();
        ((View) withText(moreMenu(centre, texts[1]), "删除").getParent()).performClick();
        TraditionDialog ask = (TraditionDialog) ShadowDialog.getLatestDialog();
        Backend.post("/student/record/delete", "recordId", "" + ids[0]); // gone meanwhile, and the refresh lands
        centre.getRecordFragment().startRefresh();
        Session.waitFor(() -> row(list, texts[0]) == null && row(list, texts[2]) != null);
        ((TextView) ask.findViewById(R.id.c)).performClick();
        Session.waitFor(() -> !onServer(ids[1]));
        assertTrue(onServer(ids[2]));
    }

    /** Whether the feed record of recordId is still on the server. */
    static boolean onServer(long recordId) {
        return "succ".equals(Backend.post("/student/record/info", "recordId", "" + recordId).get("status").getAsString());
    }

    /** In the performance form: waits for its text to read was, writes text and saves. */
    static void rewrite(ExpressionActivity form, String was, String text) {
        ViewGroup options = form.findViewById(R.id.option_container);
        Session.waitFor(() -> options.getChildCount() == 2 && was.equals(((EditText) options.getChildAt(1).findViewById(R.id.value_edit)).getText().toString()));
        ((EditText) options.getChildAt(1).findViewById(R.id.value_edit)).setText(text);
        RecordAddTest.save(form);
    }

    /** The feed's row showing text, its more icon tapped: the popup's content, its rows laid out. */
    static View moreMenu(TeachCenterActivity centre, String text) {
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2, false); // at once: the rows are where they are drawn
        rowOf(centre.getRecordFragment().getRecyclerView(), text).findViewById(R.id.B1).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Session.waitFor(() -> withText(popup, "编辑") != null && withText(popup, "编辑").getHeight() > 0);
        return popup;
    }

    /** The record-type picker by its route starts a record of the picked type with the picked students; none picked is refused. */
    @Test
    public void recordTypeThenStudents() {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/recordadd");
        SelectIdPicker.INSTANCE.setFilterList(null);
        RecordTypeIndexActivity types = next(RecordTypeIndexActivity.class);
        Session.waitFor(() -> types.getRoomId() == 101);
        tapRow(types, "课堂表现");
        StudentListActivity students = next(StudentListActivity.class);
        assertEquals(101, students.getIntent().getIntExtra("type", 0));
        students.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(() -> "请选择学生".equals(ShadowToast.getTextOfLatestToast()));
        tapRow(students, "张小明");
        students.findViewById(R.id.toolbar_right_text).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExpressionActivity.class.getName(), form.getComponent().getClassName());
        RecordBean record = (RecordBean) form.getSerializableExtra("obj");
        assertEquals(1, record.getStudents().size());
    }

    /** A morning check in the feed opens in detail with all its health items; with its comments, the long page scrolls to its end. */
    @Test
    public void morningCheckInDetail() {
        long recordId = Backend.post("/studentHealth/add", "studentId", "1001", "checkType", "100", "temperature", "3650", // as the morning check sends it
                "spirit", "正常", "mouth", "正常", "skin", "正常", "other", "正常").getAsJsonObject("data").get("id").getAsLong();
        for (int i = 0; i < 10; i++) TeachCenterApiManager.addComment(102, recordId, null, null, "评论" + i).subscribeOn(Schedulers.io()).blockingFirst();
        TeachCenterActivity centre = openCentre();
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        View health = withText(rowOf(centre.getRecordFragment().getRecyclerView(), "体温"), "体温"); // the class's one check
        while (!(health.getParent() instanceof RecyclerView)) health = (View) health.getParent();
        health.performClick(); // a health item of the check
        WorkDetailsActivity detail = next(WorkDetailsActivity.class);
        View root = detail.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "体温") != null && withText(root, "其它") != null && withText(root, "评论9") != null);
        View end = detail.findViewById(R.id.X4); // the comment count, the page's last view
        end.requestRectangleOnScreen(new Rect(0, 0, end.getWidth(), end.getHeight()), true);
        assertTrue(end.getGlobalVisibleRect(new Rect()));
    }

    /** A Montessori work in detail: its goals and its minor goals each in their own field, numbered in order, blanks left out. */
    @Test
    public void workDetailNumbersItsGoals() {
        long recordId = Backend.post("/work/add", "studentId", "1001", "recordTime", "" + System.currentTimeMillis(),
                "realiaMatterName", "粉红塔" + id, // goals: strings holding a JSON list, as the server
                "goal", " [\"\",\"视觉辨别\",\"手眼协调\"]", "minorGoal", " [\"专注\"]") // sends them (the space keeps them strings in the stand-in)
                .getAsJsonObject("data").get("recordId").getAsLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailsActivity.class)
                .putExtra("intData", 100).putExtra("longData", recordId); // as WorkDetailsActivity.start sends it
        WorkDetailsActivity detail = Robolectric.buildActivity(WorkDetailsActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "粉红塔" + id) != null);
        assertEquals("1.视觉辨别\n2.手眼协调", ((TextView) detail.findViewById(R.id.tv_main_goal)).getText().toString());
        assertEquals("1.专注", ((TextView) detail.findViewById(R.id.tv_minor_goal)).getText().toString());
    }

    /** A student's page, opened from the centre's student tab. */
    static StudentDetailsActivity openStudent(String name) {
        TeachCenterActivity centre = openCentre();
        tapRow(centre, name);
        return next(StudentDetailsActivity.class);
    }

    /** The start of this week's Monday, where the arrange tabs' week (/timetable/weeksForYear) begins. */
    public static long monday() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** A student's page lists the weeks the student was planned Montessori materials (each opens its materials) and the observation records. */
    @Test
    public void studentPlansAndObservations() {
        long from = monday();
        Backend.post("/work/matter/save", "classRoomId", "101", "realiaType", "" + id, "name", "视觉" + id,
                "matterVOs", "[{\"id\":5,\"realiaMatterId\":" + id + ",\"realiaMatterName\":\"粉红塔" + id + "\"}]");
        Backend.post("/organize/app/lessonsm/prepare/add", "time", "" + from, "realiaIds", "[" + id + "]", "studentId", "1002"); // as the Montessori tab sends it
        Backend.post("/observe/record/add", "studentId", "1002", "sex", "102", "teacherName", "周老师" + id, "observe", "搭积木");
        StudentDetailsActivity student = openStudent("王小红");
        View root = student.getWindow().getDecorView();
        String dates = DateTime.formatDashedDate(from) + "至" + DateTime.formatDashedDate(from + 86_400_000L * 6);
        tapRow(student, dates);
        StudentPlanDetailsActivity plan = next(StudentPlanDetailsActivity.class);
        Session.waitFor(() -> withText(plan.getWindow().getDecorView(), "粉红塔" + id) != null);
        ((ViewPager) student.findViewById(R.id.tc_student_pager)).setCurrentItem(1); // 观察记录
        Session.waitFor(() -> withText(root, "观察人：周老师" + id) != null);
    }
}
