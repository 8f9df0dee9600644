package com.talverio.android.teachcenter.ui.manage;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.SelectItem;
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

import java.time.LocalDate;
import java.time.Period;

/** Monthly evaluations, observation and parent-interview records, life records, from the centre's manage tab. */
@RunWith(RobolectricTestRunner.class)
public class ManageRecordTest {
    final long id = 30_000 + System.nanoTime() % 30_000, room = id + 1;
    final String child = "童" + id;

    @Before
    public void setUp() {
        Session.login();
        SelectIdPicker.INSTANCE.selectItem(new SelectItem(id, "中心" + id, room, "班" + id));
        HealthAssistantTest.child(id, child, id, room);
    }

    /** Taps the row of a record list showing text (a child's group opens or expands, a record opens in detail). */
    static void tapRow(FragmentActivity list, String text) {
        View root = list.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, text) != null);
        View v = withText(root, text);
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

    /** The class's child not yet evaluated this month is evaluated (a time must be chosen first) and moves to 已评. */
    @Test
    public void monthlyEvaluation() {
        HealthAssistantTest.manageTab(R.id.N5);
        MonthCommentActivity month = next(MonthCommentActivity.class);
        TabLayout tabs = month.findViewById(R.id.s4);
        Session.waitFor(() -> "未评（1）".equals(String.valueOf(tabs.getTabAt(1).getText())));
        View row = withText(month.getWindow().getDecorView(), child);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        MonthCommentEditActivity form = next(MonthCommentEditActivity.class);
        save(form);
        Session.waitFor(() -> "请选择月评时间！".equals(ShadowToast.getTextOfLatestToast()));
        pickTime(form, R.id.clTime);
        ((EditText) form.findViewById(R.id.etDevelopmentArea)).setText("会自己穿衣" + id);
        save(form);
        Session.waitFor(form::isFinishing);
        Session.waitFor(() -> "已评（1）".equals(String.valueOf(tabs.getTabAt(0).getText()))
                && "未评（0）".equals(String.valueOf(tabs.getTabAt(1).getText())));
        assertNotNull(withText(month.getWindow().getDecorView(), "记录人：李老师"));
    }

    /** An evaluation's detail: an evaluation removed meanwhile does not load; a comment sent on it is not sent and stays typed. */
    @Test
    public void commentOnAnEvaluationThatDoesNotLoad() {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), ObserveOrParentOrMonthRecordDetailActivity.class)
                .putExtra("type", 10001).putExtra("recordId", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ObserveOrParentOrMonthRecordDetailActivity detail = next(ObserveOrParentOrMonthRecordDetailActivity.class);
        Session.settle();
        EditText comment = detail.findViewById(R.id.et_comment);
        comment.setText("很棒" + id);
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("很棒" + id, comment.getText().toString());
    }

    /** An observation written for a seeded child is listed under the child with its observer and opens in detail, headed by the child's entry and age. */
    @Test
    public void observationRecords() {
        SelectIdPicker.INSTANCE.selectItem(new SelectItem(1, "阳光幼儿园", 102, "中一班")); // the seed's class of 陈小美
        HealthAssistantTest.manageTab(R.id.Y5);
        ObserveOrParentRecordActivity list = next(ObserveOrParentRecordActivity.class);
        tapRow(list, "陈小美"); // no record yet: a new one for the child
        ObserveEditActivity form = next(ObserveEditActivity.class);
        pickTime(form, R.id.cl_time);
        ((EditText) form.findViewById(R.id.et_observe)).setText("会分享玩具" + id);
        save(form);
        Session.waitFor(form::isFinishing);
        tapRow(list, "1条记录");
        tapRow(list, "观察人：李老师");
        ObserveOrParentOrMonthRecordDetailActivity detail = next(ObserveOrParentOrMonthRecordDetailActivity.class);
        Session.waitFor(() -> withText(detail.getWindow().getDecorView(), "会分享玩具" + id) != null);
        assertNotNull(withText(detail.getWindow().getDecorView(), "入园时间：" + DateTime.formatDateHourMinute(1693555200000L))); // the seed's inTime, birthday 2020-11-02
        assertNotNull(withText(detail.getWindow().getDecorView(), "年龄：" + Period.between(LocalDate.of(2020, 11, 2), LocalDate.now()).getYears() + "岁"));
    }

    /** A parent interview needs its fields; written for the class's child, it is listed under the child and opens in detail. */
    @Test
    public void parentInterviews() {
        HealthAssistantTest.manageTab(R.id.h6);
        ObserveOrParentRecordActivity list = next(ObserveOrParentRecordActivity.class);
        tapRow(list, child);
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
        tapRow(list, "1条记录");
        tapRow(list, "记录人：李老师");
        ObserveOrParentOrMonthRecordDetailActivity detail = next(ObserveOrParentOrMonthRecordDetailActivity.class);
        Session.waitFor(() -> withText(detail.getWindow().getDecorView(), "午睡习惯" + id) != null);
    }

    /** The day's life records by child; one opens in its record screen with its items and its lunch menu. */
    @Test
    public void lifeRecordsByStudent() {
        Backend.post("/life/add", "studentId", "" + id, "isSync", "1", "remind", "0", "recordTime", "" + System.currentTimeMillis(),
                "lifes", "[{\"name\":\"喝水" + id + "\",\"remark\":\"两杯\"},{\"name\":\"午餐\",\"menuOptions\":[{\"name\":\"米饭" + id + "\"}]}]"); // as the life record screen sends it
        HealthAssistantTest.manageTab(R.id.B5);
        LifeRecordActivity list = next(LifeRecordActivity.class);
        tapRow(list, child);
        tapRow(list, "记录人：李老师");
        StudentLifeActivity record = next(StudentLifeActivity.class);
        Session.waitFor(() -> withText(record.getWindow().getDecorView(), "喝水" + id) != null);
        assertNotNull(withText(record.getWindow().getDecorView(), "两杯"));
        assertNotNull(withText(record.getWindow().getDecorView(), "米饭" + id));
    }
}
