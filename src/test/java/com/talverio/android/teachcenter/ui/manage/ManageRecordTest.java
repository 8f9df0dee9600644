package com.talverio.android.teachcenter.ui.manage;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.common.TeachCenterActivity;
import com.talverio.android.teachcenter.common.work.StudentLifeActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.life.LifeRecordActivity;
import com.talverio.android.teachcenter.ui.manage.month.MonthCommentActivity;
import com.talverio.android.teachcenter.ui.manage.month.MonthCommentEditActivity;
import com.talverio.android.teachcenter.ui.manage.observe.ObserveEditActivity;
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentOrMonthRecordDetailActivity;
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentRecordActivity;
import com.talverio.android.teachcenter.ui.manage.parent.ParentEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 105-108: monthly evaluations, observation and parent-interview records, life records, from the centre's manage tab. */
@RunWith(RobolectricTestRunner.class)
public class ManageRecordTest {
    final long id = 30_000 + System.nanoTime() % 30_000;

    @Before
    public void setUp() {
        Session.login();
    }

    /** The centre by its route on the first class; taps the manage tab's entry. */
    static void manageEntry(int entry) {
        SelectIdPicker.INSTANCE.setFilterList(null);
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/index");
        TeachCenterActivity centre = next(TeachCenterActivity.class);
        Session.waitFor(() -> SelectIdPicker.getSelectedRoomId() == 101);
        centre.findViewById(entry).performClick();
    }

    /** Taps the row of a record list showing text (a student's group opens, a record opens in detail). */
    static void tapRow(FragmentActivity list, String student) {
        View root = list.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, student) != null);
        View v = withText(root, student);
        while (!(v.getParent() instanceof ExpandableListView)) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps the time row and confirms the picker's date (today). */
    static void pickTime(FragmentActivity form, int timeRow) {
        form.findViewById(timeRow).performClick();
        Session.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("TimeSelect") != null);
        ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("TimeSelect")).getDialog().findViewById(R.id.R6).performClick();
    }

    static void save(FragmentActivity form) {
        form.findViewById(R.id.toolbar_right_text).performClick();
    }

    /** What the server holds at listPath for the field's value. */
    static JsonObject sent(String listPath, String field, String value) {
        for (JsonElement e : Backend.post(listPath, "size", "1000").getAsJsonObject("data").getAsJsonArray("array")) {
            if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("the server has no record with " + field + " " + value);
    }

    /** Job 105: a student not yet evaluated this month gets an evaluation; a time must be chosen first. */
    @Test
    public void monthlyEvaluation() {
        Backend.post("/monthEvaluation/class/add", "classRoomId", "101", "evaluationStudents", "[]",
                "unEvaluationStudents", "[{\"studentId\":1002,\"name\":\"王小红\",\"sex\":102}]");
        manageEntry(R.id.N5);
        MonthCommentActivity month = next(MonthCommentActivity.class);
        Session.waitFor(() -> "未评（1）".equals(String.valueOf(((TabLayout) month.findViewById(R.id.s4)).getTabAt(1).getText())));
        View row = withText(month.getWindow().getDecorView(), "王小红");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        MonthCommentEditActivity form = next(MonthCommentEditActivity.class);
        save(form);
        Session.waitFor(() -> "请选择月评时间！".equals(ShadowToast.getTextOfLatestToast()));
        pickTime(form, R.id.clTime);
        ((EditText) form.findViewById(R.id.etDevelopmentArea)).setText("会自己穿衣" + id);
        save(form);
        Session.waitFor(form::isFinishing);
        assertEquals("1002", sent("/monthEvaluation/page", "developmentArea", "会自己穿衣" + id).get("studentId").getAsString());
    }

    /** Job 106: the class's observation records by student; one opens in detail, and a new one is written for the student. */
    @Test
    public void observationRecords() {
        Backend.post("/observe/record/add", "observeRecordId", "" + id, "studentId", "1001", "sex", "101", "teacherName", "周老师" + id, "observe", "搭积木" + id);
        Backend.post("/observe/record/student/add", "classRoomId", "101", "studentId", "1001", "sex", "101", "name", "张小明" + id,
                "observeRecords", "[{\"observeRecordId\":" + id + ",\"teacherName\":\"周老师" + id + "\"}]");
        manageEntry(R.id.Y5);
        ObserveOrParentRecordActivity list = next(ObserveOrParentRecordActivity.class);
        tapRow(list, "张小明" + id);
        tapRow(list, "观察人：周老师" + id);
        ObserveOrParentOrMonthRecordDetailActivity detail = next(ObserveOrParentOrMonthRecordDetailActivity.class);
        Session.waitFor(() -> withText(detail.getWindow().getDecorView(), "搭积木" + id) != null);

        list.findViewById(R.id.tv_add).performClick(); // + 添加记录, under the student
        ObserveEditActivity form = next(ObserveEditActivity.class);
        pickTime(form, R.id.cl_time);
        ((EditText) form.findViewById(R.id.et_observe)).setText("会分享玩具" + id);
        save(form);
        Session.waitFor(form::isFinishing);
        assertEquals("1001", sent("/observe/record/list", "observe", "会分享玩具" + id).get("studentId").getAsString());
    }

    /** Job 107: a parent interview opens in detail; a new one needs its fields and is sent for the student. */
    @Test
    public void parentInterviews() {
        Backend.post("/interview/record/add", "interviewRecordId", "" + id, "studentId", "1001", "personName", "吴老师" + id, "content", "聊吃饭" + id);
        Backend.post("/interview/record/student/add", "classRoomId", "101", "studentId", "1001", "sex", "101", "name", "张小明" + id,
                "interviewRecords", "[{\"interviewRecordId\":" + id + ",\"personName\":\"吴老师" + id + "\"}]");
        manageEntry(R.id.h6);
        ObserveOrParentRecordActivity list = next(ObserveOrParentRecordActivity.class);
        tapRow(list, "张小明" + id);
        tapRow(list, "记录人：吴老师" + id);
        ObserveOrParentOrMonthRecordDetailActivity detail = next(ObserveOrParentOrMonthRecordDetailActivity.class);
        Session.waitFor(() -> withText(detail.getWindow().getDecorView(), "聊吃饭" + id) != null);

        list.findViewById(R.id.tv_add).performClick();
        ParentEditActivity form = next(ParentEditActivity.class);
        pickTime(form, R.id.A);
        save(form);
        Session.waitFor(() -> "请填写约谈对象".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.z0)).setText("妈妈");
        ((EditText) form.findViewById(R.id.e0)).setText("午睡习惯" + id);
        ((EditText) form.findViewById(R.id.l0)).setText("在家也午睡");
        ((EditText) form.findViewById(R.id.Z)).setText("保持作息");
        save(form);
        Session.waitFor(form::isFinishing);
        assertEquals("1001", sent("/interview/record/list", "content", "午睡习惯" + id).get("studentId").getAsString());
    }

    /** Job 108: the day's life records by student; one opens in its record screen with its items. */
    @Test
    public void lifeRecordsByStudent() {
        Backend.post("/life/add", "recordId", "" + id, "type", "104", "studentId", "1002",
                "lifes", "[{\"name\":\"喝水" + id + "\",\"remark\":\"两杯\"}]");
        Backend.post("/life/student/add", "classRoomId", "101", "studentId", "1002", "sex", "102", "name", "王小红" + id,
                "studentRecordVOList", "[{\"recordId\":" + id + ",\"studentId\":1002,\"personName\":\"李老师" + id + "\"}]");
        manageEntry(R.id.B5);
        LifeRecordActivity list = next(LifeRecordActivity.class);
        tapRow(list, "王小红" + id);
        tapRow(list, "记录人：李老师" + id);
        StudentLifeActivity record = next(StudentLifeActivity.class);
        Session.waitFor(() -> withText(record.getWindow().getDecorView(), "喝水" + id) != null);
        assertNotNull(withText(record.getWindow().getDecorView(), "两杯"));
    }
}
