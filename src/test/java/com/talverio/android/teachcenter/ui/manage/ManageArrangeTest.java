package com.talverio.android.teachcenter.ui.manage;

import static com.inhelins.student.testsupport.Session.next;
import static com.talverio.android.teachcenter.ui.manage.HealthAssistantTest.manageTab;
import static com.talverio.android.teachcenter.ui.manage.HealthAssistantTest.shown;
import static com.talverio.android.teachcenter.ui.manage.HealthAssistantTest.stored;
import static com.talverio.android.teachcenter.ui.manage.HealthAssistantTest.tapInDialog;
import static com.talverio.android.teachcenter.ui.manage.HealthAssistantTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.teachcenter.RecordAddTest;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.IManageApi;
import com.talverio.android.teachcenter.api.IOrganizeApi;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.SelectItem;
import com.talverio.android.teachcenter.bean.dto.SpecialBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.ui.manage.arrange.ArrangeActivity;
import com.talverio.android.teachcenter.ui.manage.arrange.ManageCourseFragment;
import com.talverio.android.teachcenter.ui.manage.common.range.RangeSelectActivity;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchActivity;
import com.talverio.android.teachcenter.ui.manage.garden.GardenActivity;
import com.talverio.android.teachcenter.ui.manage.plan.FileLookActivity;
import com.talverio.android.teachcenter.ui.manage.plan.PlanDetailActivity;
import com.talverio.android.teachcenter.ui.manage.plan.PlanListActivity;
import com.talverio.android.teachcenter.ui.manage.prepare.OutputStudentActivity;
import com.talverio.android.teachcenter.ui.manage.prepare.PrepareActivity;
import com.talverio.android.teachcenter.ui.manage.special.SpecialActivity;
import com.talverio.android.teachcenter.ui.manage.special.SpecialDetailActivity;
import com.talverio.android.teachcenter.ui.manage.tool.ToolActivity;
import com.talverio.android.teachcenter.ui.manage.tool.ToolEditActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseSportActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseStudentActivity;
import com.talverio.android.teachcenter.util.ViewUtils;

import map.android.com.lib.ui.FileLookTXActivity;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Timetable, feature templates, tools, week plan, class students, teaching plans, garden records. */
@RunWith(RobolectricTestRunner.class)
public class ManageArrangeTest {
    private final long id = 200_000 + System.nanoTime() % 100_000, room = id + 1;
    /** What the screens' Rx observers threw (the arrange tabs' reloads show their loading dialog from one). */
    private final List<Throwable> thrown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // ButterKnife drops a click until its re-enable post runs; a test ending before that leaves it off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // The save buttons ignore a tap on the same id within 1 s of the last one (ViewUtils), also of the test before.
        Field lastTap = ViewUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        RxJavaPlugins.setErrorHandler(thrown::add);
        Session.login();
        SelectIdPicker.INSTANCE.selectItem(new SelectItem(id, "中心" + id, room, "班" + id));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", thrown.toString()); // earlier tests' arrange tabs reload too
    }

    static <T extends Activity> T open(Class<T> type, Intent extras) {
        RuntimeEnvironment.getApplication().startActivity(extras.setClass(RuntimeEnvironment.getApplication(), type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return next(type);
    }

    static void started(Class<?> type) {
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(type.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The arrange tab of type (10011 Montessori, 10012 sport, 10013 feature). */
    static View tab(ArrangeActivity arrange, int type) {
        for (Fragment f : arrange.getSupportFragmentManager().getFragments())
            if (f instanceof ManageCourseFragment && f.getArguments().getInt("type") == type) return f.requireView();
        throw new AssertionError("no arrange tab " + type);
    }

    /** The row of the list under root showing text, once shown. */
    static View row(View root, String text) {
        Session.waitFor(() -> Session.withText(root, text) != null);
        View v = Session.withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Sport tab: a school day is given a sport, shown under its day; the day then opens its sports to edit. */
    @Test
    public void sportCourseIsArranged() {
        Backend.post("/sport/save", "classRoomId", "" + room, "sportId", "" + id, "realiaMatterName", "跳绳" + id);
        manageTab(R.id.L4);
        ArrangeActivity arrange = next(ArrangeActivity.class);
        View sports = tab(arrange, 10012);
        row(sports, "周一").performClick();
        ChooseSportActivity choose = next(ChooseSportActivity.class);
        ((View) shown(choose, "跳绳" + id).getParent()).findViewById(R.id.check_box).performClick();
        choose.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(choose::isFinishing);
        Session.waitFor(() -> Session.withText(row(sports, "周一"), "跳绳" + id) != null);
        row(sports, "周一").performClick();
        assertEquals(11002, next(ChooseSportActivity.class).getIntent().getIntExtra("type", 0));
    }

    /** The timetable download: the week's timetable is generated from what was arranged and opens in the file viewer. */
    @Test
    public void timetableIsDownloaded() {
        Backend.post("/sport/save", "classRoomId", "" + room, "sportId", "" + id, "realiaMatterName", "跳绳" + id);
        manageTab(R.id.L4);
        ArrangeActivity arrange = next(ArrangeActivity.class);
        row(tab(arrange, 10012), "周一");
        Backend.post("/organize/app/sport/prepare/add", "time", "" + ArrangeActivity.selectedDay, "week", "1", // as the sport tab sends it
                "realiaIds", "[" + id + "]", "classRoomId", "" + room);
        arrange.getSupportFragmentManager().findFragmentByTag("TopSelect").requireView().findViewById(R.id.toolbar_right).performClick();
        Session.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "生成表格").performClick();
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // the file it opens is the table (tab-separated), fetched from the stand-in
        TextView table = next(FileLookTXActivity.class).findViewById(map.android.com.lib.R.id.tv_file_content);
        Session.waitFor(() -> table.getText().toString().contains("\n周一\t跳绳" + id + "\t"));
    }

    /** Montessori tab: a student of the class is planned a material, shown on the student's row. */
    @Test
    public void montessoriMaterialIsPlannedForAStudent() {
        Backend.post("/work/realia/type/save", "classRoomId", "" + room, "realiaType", "" + id, "name", "感官" + id);
        Backend.post("/work/matter/save", "classRoomId", "" + room, "realiaType", "" + id, "name", "视觉" + id,
                "matterVOs", "[{\"id\":5,\"realiaMatterId\":" + id + ",\"realiaMatterName\":\"粉红塔" + id + "\"}]");
        Backend.post("/classroom/student/save", "classRoomId", "" + room, "studentId", "" + id, "name", "小美" + id);
        manageTab(R.id.L4);
        View students = tab(next(ArrangeActivity.class), 10011);
        row(students, "小美" + id).performClick();
        Activity choose = next(ChooseRealiaActivity.class);
        ((View) shown(choose, "粉红塔" + id).getParent()).findViewById(R.id.check_box).performClick();
        choose.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(choose::isFinishing);
        Session.waitFor(() -> Session.withText(row(students, "小美" + id), "粉红塔" + id) != null);
    }

    /**
     * Feature tab: a school day without a feature course gets one written for the class, shown beside its day; kept
     * also as a template (同时保存为模板), it is listed among 特色课程模板; edited (课程编辑), its day, the course reopened and the week
     * plan show the change, and the course keeps its centres.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: a day's row is as tall as a 24dp pointer
    public void featureCourseIsPreparedForTheWeek() {
        manageTab(R.id.L4);
        View features = tab(next(ArrangeActivity.class), 10013);
        row(features, "周三").performClick();
        SpecialDetailActivity detail = next(SpecialDetailActivity.class);
        for (int v : new int[]{R.id.cl_save, R.id.tv_center, R.id.et_name, R.id.et_field, R.id.et_aims, R.id.tv_confirm, R.id.tv_template})
            assertTrue(detail.getResources().getResourceEntryName(v), detail.findViewById(v).getHeight() > 0); // laid out
        detail.findViewById(R.id.tgbtn_save).performClick();
        ((EditText) detail.findViewById(R.id.et_name)).setText("泥塑" + id);
        ((EditText) detail.findViewById(R.id.et_field)).setText("艺术");
        ((EditText) detail.findViewById(R.id.et_aims)).setText("动手");
        detail.findViewById(R.id.tv_center).performClick();
        RangeSelectActivity range = next(RangeSelectActivity.class);
        tapRow(range, "阳光幼儿园");
        range.findViewById(R.id.Z4).performClick();
        Session.back(detail, range);
        detail.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(detail::isFinishing);
        Session.waitFor(() -> Session.withText(row(features, "周三"), "泥塑" + id) != null);
        View day = row(features, "周三"), course = day.findViewById(R.id.I6); // its course beside the day, a pointer at the end
        Session.waitFor(() -> course.getHeight() > 0);
        assertTrue(course.getTop() < day.findViewById(R.id.S5).getBottom());
        assertNotNull(((ImageView) day.findViewById(R.id.C1)).getDrawable());
        ImageView empty = row(features, "周四").findViewById(R.id.C1); // a day without one: its pointer at the end, apart from the next day's
        assertEquals(day.findViewById(R.id.C1).getRight(), empty.getRight());
        assertTrue(empty.getHeight() < ((View) empty.getParent()).getHeight());
        row(features, "周三").performClick(); // 课程编辑
        detail = next(SpecialDetailActivity.class);
        assertFalse(detail.findViewById(R.id.tv_hq).isShown() || detail.findViewById(R.id.tv_center).isShown()); // no range here
        ((EditText) detail.findViewById(R.id.et_name)).setText("陶艺" + id);
        detail.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(detail::isFinishing);
        Session.waitFor(() -> Session.withText(row(features, "周三"), "陶艺" + id) != null);
        JsonObject stored = Backend.post("/feature/prepare/list", "classRoomId", "" + room, "time", "" + ArrangeActivity.selectedDay)
                .getAsJsonObject("data").getAsJsonArray("array").get(2).getAsJsonObject(); // 周三
        assertEquals("[1]", stored.getAsJsonArray("features").get(0).getAsJsonObject().get("organizeIds").toString()); // its centres kept
        row(features, "周三").performClick();
        assertEquals("陶艺" + id, ((EditText) next(SpecialDetailActivity.class).findViewById(R.id.et_name)).getText().toString());
        shown(open(PrepareActivity.class, new Intent()), "陶艺" + id);
        manageTab(R.id.H6);
        shown(next(SpecialActivity.class), "泥塑" + id);
    }

    /**
     * A headquarters feature-course template is added and listed; one for two centres reopens its range picker at both
     * and, renamed, is listed once; the first, deleted by a long press, is gone on reopening, the other kept.
     */
    @Test
    public void featureTemplateIsAdded() {
        Backend.post("/organize/add", "organizeId", "" + id, "name", "星星园" + id, "type", "100");
        manageTab(R.id.H6);
        SpecialActivity special = next(SpecialActivity.class);
        special.findViewById(R.id.E4).performClick();
        SpecialDetailActivity detail = next(SpecialDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_name)).setText("绘本剧" + id);
        ((EditText) detail.findViewById(R.id.et_field)).setText("语言");
        ((EditText) detail.findViewById(R.id.et_aims)).setText("大胆表达");
        detail.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(() -> ShadowToast.showedToast("请选择使用范围")); // the list's own request may toast after it
        detail.findViewById(R.id.tv_hq).performClick();
        detail.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(detail::isFinishing);
        shown(special, "绘本剧" + id);
        assertEquals("101", stored("/feature/template/list", "name", "绘本剧" + id).get("centerType").getAsString());
        special.findViewById(R.id.E4).performClick();
        detail = next(SpecialDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_name)).setText("国画" + id);
        ((EditText) detail.findViewById(R.id.et_field)).setText("艺术");
        ((EditText) detail.findViewById(R.id.et_aims)).setText("审美");
        detail.findViewById(R.id.tv_center).performClick();
        RangeSelectActivity range = next(RangeSelectActivity.class);
        tapRow(range, "阳光幼儿园");
        tapRow(range, "星星园" + id);
        range.findViewById(R.id.Z4).performClick();
        Session.back(detail, range);
        detail.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(detail::isFinishing);
        tapRow(special, "国画" + id);
        detail = next(SpecialDetailActivity.class);
        detail.findViewById(R.id.tv_center).performClick();
        assertEquals("确定（2）", ((TextView) next(RangeSelectActivity.class).findViewById(R.id.Z4)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_name)).setText("水墨画" + id);
        detail.findViewById(R.id.tv_confirm).performClick();
        Session.waitFor(detail::isFinishing);
        shown(special, "水墨画" + id);
        assertNull(Session.withText(special.getWindow().getDecorView(), "国画" + id)); // edited, not copied
        row(special.getWindow().getDecorView(), "绘本剧" + id).performLongClick();
        tapInDialog("确定");
        Session.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        manageTab(R.id.H6);
        special = next(SpecialActivity.class);
        shown(special, "水墨画" + id);
        assertNull(Session.withText(special.getWindow().getDecorView(), "绘本剧" + id));
        Backend.post("/organize/delete", "organizeId", "" + id);
    }

    /** Runs the steps with the API in the given field pointed at a port where nothing answers, then puts it back. */
    private static void offline(String field, Class<?> type, Runnable steps) throws Exception {
        Field api = TeachCenterApiManager.class.getDeclaredField(field);
        api.setAccessible(true);
        Object online = api.get(null);
        api.set(null, TeachCenterApiManager.getDefaultRetrofit().newBuilder().baseUrl("http://localhost:1/").build().create(type));
        try {
            steps.run();
        } finally {
            api.set(null, online);
        }
    }

    /** A template saved while the server cannot be reached: the loading box closes and 保存失败 shows, the screen kept to try again. */
    @Test
    public void featureTemplateSaveFailsOffline() throws Exception {
        SpecialDetailActivity detail = open(SpecialDetailActivity.class, new Intent().putExtra("actionType", 11001));
        ((EditText) detail.findViewById(R.id.et_name)).setText("剪纸" + id);
        ((EditText) detail.findViewById(R.id.et_field)).setText("艺术");
        ((EditText) detail.findViewById(R.id.et_aims)).setText("动手");
        detail.findViewById(R.id.tv_hq).performClick();
        offline("manageApi", IManageApi.class, () -> {
            detail.findViewById(R.id.tv_confirm).performClick();
            Session.waitFor(() -> ShadowToast.showedToast("保存失败，请重试！"));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading box
        assertFalse(detail.isFinishing());
    }

    /** The range picker's loading box closes once the centres are listed, and when they cannot be loaded. */
    @Test
    public void rangeLoadingCloses() throws Exception {
        shown(open(RangeSelectActivity.class, new Intent().putExtra("ids", new ArrayList<Long>())), "阳光幼儿园");
        Session.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline("organizeApi", IOrganizeApi.class, () -> {
            open(RangeSelectActivity.class, new Intent().putExtra("ids", new ArrayList<Long>()));
            Session.waitFor(() -> ShadowToast.showedToast("加载失败，请稍后重试"));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A course's prepare deleted while the server cannot be reached: the loading box closes and 删除失败 shows, the screen kept. */
    @Test
    public void prepareDeleteFailsOffline() throws Exception {
        SpecialBean course = new SpecialBean();
        course.featurePrepareId = id;
        SpecialDetailActivity detail = open(SpecialDetailActivity.class, new Intent().putExtra("actionType", 11011).putExtra("specialBean", course));
        offline("manageApi", IManageApi.class, () -> {
            detail.findViewById(R.id.toolbar_right_text).performClick();
            tapInDialog("是");
            Session.waitFor(() -> ShadowToast.showedToast("删除失败，请重试！"));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading box
        assertFalse(detail.isFinishing());
    }

    /** The templates' search: a template is found by its name from the templates' toolbar. */
    @Test
    public void templateIsFoundBySearch() {
        Backend.post("/feature/template/save", "name", "皮影戏" + id, "centerType", "100", "createTime", "1700000000000");
        manageTab(R.id.H6);
        next(SpecialActivity.class).findViewById(R.id.toolbar_right_image).performClick();
        SearchActivity search = next(SearchActivity.class);
        EditText input = search.findViewById(R.id.s0);
        input.setText("皮影戏" + id);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Session.waitFor(() -> Session.withText(search.findViewById(R.id.j2), "皮影戏" + id) != null);
    }

    /** The templates' search: with more found than a page holds, loading more at the list's end adds the next page below the first. */
    @Test
    public void searchLoadsNextPage() {
        StringBuilder saved = new StringBuilder();
        for (int i = 1; i <= 16; i++) {
            Backend.post("/feature/template/save", "featureTemplateId", "" + (id * 100 + i), "name", "皮影戏" + id + "-" + i, "centerType", "100",
                    "createTime", "" + (1700000000000L + i));
            saved.append(i == 1 ? "" : ",").append(id * 100 + i);
        }
        manageTab(R.id.H6);
        next(SpecialActivity.class).findViewById(R.id.toolbar_right_image).performClick();
        SearchActivity search = next(SearchActivity.class);
        BaseRecyclerListFragment found = (BaseRecyclerListFragment) search.getSupportFragmentManager().findFragmentById(R.id.j2);
        Session.waitFor(() -> found.getRecyclerView().getAdapter().getItemCount() > 0); // the list's own first load (all templates) shown
        EditText input = search.findViewById(R.id.s0);
        input.setText("皮影戏" + id);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Session.waitFor(() -> found.getRecyclerView().getAdapter().getItemCount() == 15); // a page
        // What a pull-up at the list's end calls (the stand-in SmartRefreshLayout takes no pull here: its autoRefresh at the
        // fragment's start ignores setEnableRefresh(false), and the search list never finishes that refresh).
        found.onLoadMore(found.getRecyclerListView());
        Session.waitFor(() -> found.getRecyclerView().getAdapter().getItemCount() == 16); // the first page kept
        Backend.post("/feature/template/delete", "featureTemplateId", saved.toString()); // off the other tests' template lists
    }

    /**
     * Two tools are saved through the editor, listed at once; each reopens with its age, type and range as
     * picked; a renamed tool keeps its type.
     */
    @Test
    @Config(qualifiers = "h1000dp") // the editor's operation rows below its fields
    public void toolIsRenamed() throws IOException {
        Backend.post("/work/realia/type/save", "classRoomId", "" + room, "realiaType", "" + id, "name", "美工" + id);
        Backend.post("/realiaTypeCode/save", "realiaTypeCodeId", "" + id, "name", "工具" + id,
                "childrens", "[{\"realiaTypeCodeId\":" + room + ",\"name\":\"剪刀类" + id + "\"}]");
        manageTab(R.id.g7);
        ToolActivity tools = next(ToolActivity.class);
        String[] ages = {addTool(tools, "剪刀" + id, false), addTool(tools, "胶棒" + id, true)};
        shown(tools, "剪刀" + id);
        assertFalse(Session.withText(tools.getWindow().getDecorView(), "暂无数据").isShown());
        ToolEditActivity edit = reopen(tools, "胶棒" + id, ages[1]);
        edit.findViewById(R.id.tv_center).performClick();
        assertEquals("确定（1）", ((TextView) next(RangeSelectActivity.class).findViewById(R.id.Z4)).getText().toString());
        edit = reopen(tools, "剪刀" + id, ages[0]);
        ((EditText) edit.findViewById(R.id.et_name)).setText("安全剪刀" + id);
        edit.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(edit::isFinishing);
        reopen(tools, "安全剪刀" + id, ages[0]);
    }

    /** Adds a tool for 阳光幼儿园, of the wheel's first age or its last (last), of the first type; answers the age picked. */
    private static String addTool(ToolActivity tools, String name, boolean last) throws IOException {
        tools.findViewById(R.id.add).performClick();
        ToolEditActivity edit = next(ToolEditActivity.class);
        assertEquals("+添加操作", ((TextView) edit.findViewById(R.id.tv_add)).getText().toString());
        Session.withText(edit.getWindow().getDecorView(), "中心").performClick(); // the range chip of centres
        RangeSelectActivity range = next(RangeSelectActivity.class);
        tapRow(range, "阳光幼儿园");
        range.findViewById(R.id.Z4).performClick();
        Session.back(edit, range);
        RecyclerView media = edit.findViewById(R.id.fl_photo).findViewById(R.id.recycler_view);
        Session.waitFor(() -> media.getChildCount() == 1);
        media.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 相册
        next(ImageGridActivity.class);
        ImagePicker.getInstance().getOnPickerListener().onPicked(Collections.singletonList(RecordAddTest.picture(edit, name)), false);
        Session.waitFor(() -> media.getAdapter().getItemViewType(0) == 0); // uploaded
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.rv_action).findViewById(R.id.et_matter_name)).setText("剪纸");
        edit.findViewById(R.id.cl_age).performClick();
        View wheel = dialog(edit, "AgeSelect").findViewById(R.id.wheel);
        long t = SystemClock.uptimeMillis();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) // dragged up to its end
            if (last) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 10, a == MotionEvent.ACTION_DOWN ? 500 : -5000, 0));
        dialog(edit, "AgeSelect").findViewById(R.id.picker_city_confirm).performClick();
        edit.findViewById(R.id.cl_type).performClick();
        dialog(edit, "TypeSelect").findViewById(R.id.R6).performClick();
        String age = ((TextView) edit.findViewById(R.id.tv_age)).getText().toString();
        edit.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(edit::isFinishing);
        return age;
    }

    /** The dialog of the screen's dialog fragment of tag, once shown. */
    private static Dialog dialog(ToolEditActivity screen, String tag) {
        Session.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    /** The listed tool of name tapped: its editor, showing the age and the type picked. */
    private ToolEditActivity reopen(ToolActivity tools, String name, String age) {
        tapRow(tools, name);
        ToolEditActivity edit = next(ToolEditActivity.class);
        assertEquals(age, ((TextView) edit.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("工具" + id + "/剪刀类" + id, ((TextView) edit.findViewById(R.id.tv_type)).getText().toString());
        return edit;
    }

    /** The text of the file the app opened last (in the file viewer), once started. */
    static TextView opened() {
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(FileLookTXActivity.class).findViewById(map.android.com.lib.R.id.tv_file_content);
    }

    /**
     * The week plan shows the sport arranged for the class's week; a student's plan holds the student's materials and the
     * week's sports, the class's week plan its days' sports, the example plan each child's materials; each opens.
     */
    @Test
    public void studentWeekPlanIsExported() {
        Backend.post("/sport/save", "classRoomId", "" + room, "sportId", "" + id, "realiaMatterName", "拍球" + id);
        Backend.post("/work/matter/save", "classRoomId", "" + room, "realiaType", "" + id, "name", "视觉" + id,
                "matterVOs", "[{\"id\":5,\"realiaMatterId\":" + id + ",\"realiaMatterName\":\"粉红塔" + id + "\"}]");
        Backend.post("/classroom/student/save", "classRoomId", "" + room, "studentId", "" + id, "name", "小明" + id);
        manageTab(R.id.L4);
        row(tab(next(ArrangeActivity.class), 10012), "周二");
        String week = "" + ArrangeActivity.selectedDay; // as the sport and Montessori tabs send them
        Backend.post("/organize/app/sport/prepare/add", "time", week, "week", "2", "realiaIds", "[" + id + "]", "classRoomId", "" + room);
        Backend.post("/organize/app/lessonsm/prepare/add", "time", week, "realiaIds", "[" + id + "]", "studentId", "" + id);
        PrepareActivity prepare = open(PrepareActivity.class, new Intent());
        shown(prepare, "拍球" + id);
        prepare.findViewById(R.id.O2).performClick();
        OutputStudentActivity output = next(OutputStudentActivity.class);
        tapRow(output, "小明" + id);
        TextView plan = opened();
        Session.waitFor(() -> plan.getText().toString().contains("蒙氏探索\t粉红塔" + id + "\n"));
        assertTrue(plan.getText().toString().contains("\n周二\t拍球" + id + "\t"));
        prepare.findViewById(R.id.i2).performClick(); // the class's week plan
        TextView table = opened();
        Session.waitFor(() -> table.getText().toString().contains("\n周二\t拍球" + id + "\t"));
        ((ViewPager) prepare.findViewById(R.id.view_pager)).setCurrentItem(1); // 示范计划
        shown(prepare, "粉红塔" + id);
        prepare.findViewById(R.id.ll_export).performClick();
        TextView example = opened();
        Session.waitFor(() -> example.getText().toString().contains("\n小明" + id + "\t粉红塔" + id + "\n"));
        prepare.findViewById(R.id.l7).performClick(); // the year and the week open their pickers
        Session.waitFor(() -> prepare.getSupportFragmentManager().findFragmentByTag("SelectYear") != null);
        prepare.findViewById(R.id.j7).performClick();
        Session.waitFor(() -> prepare.getSupportFragmentManager().findFragmentByTag("SelectWeek") != null);
    }

    /** Picking all of the class's other students adds them to the plan's students. */
    @Test
    public void studentsAreAddedToThePlan() {
        Backend.post("/classroom/student/save", "classRoomId", "" + room, "studentId", "" + id, "name", "小红" + id);
        Backend.post("/classroom/student/save", "classRoomId", "" + room, "studentId", "" + room, "name", "小刚" + id);
        ChooseStudentActivity choose = open(ChooseStudentActivity.class, new Intent().putExtra("id", room)
                .putExtra("obj", new ChooseStudentActivity.Choose(new ArrayList<>(Collections.singletonList(
                        new SchoolClassStudent(id, "小红" + id, null, 1))))));
        shown(choose, "小刚" + id);
        choose.findViewById(R.id.cb_all).performClick();
        assertEquals("完成(1)", ((TextView) choose.findViewById(R.id.toolbar_right_text)).getText().toString());
        choose.findViewById(R.id.toolbar_right_text).performClick();
        ChooseStudentActivity.Choose result = (ChooseStudentActivity.Choose) shadowOf(choose).getResultIntent().getSerializableExtra("obj");
        assertEquals(2, result.mClassStudents.size());
        assertEquals(room, result.mClassStudents.get(1).getStudentId().longValue());
    }

    /** A teaching plan's month plan, and a week plan listed under it, open in the file viewer. */
    @Test
    public void teachingPlanDocumentOpens() {
        String weeks = "[{\"monthOrWeekPlanId\":" + (id + 1) + ",\"name\":\"第一周" + id + "\",\"attach\":{\"url\":\"http://127.0.0.1:18080/w1" + id + ".pdf\"}},"
                + "{\"monthOrWeekPlanId\":" + (id + 2) + ",\"name\":\"第二周" + id + "\",\"attach\":{\"url\":\"http://127.0.0.1:18080/w2" + id + ".pdf\"}}]";
        Backend.post("/teachingPlanNew/save", "teachingPlanNewId", "" + id, "name", "秋季计划" + id, "starTime", "1700000000000",
                "endTime", "1710000000000", "monthOrWeekPlans", "[{\"monthOrWeekPlanId\":" + id + ",\"name\":\"九月" + id
                        + "\",\"attach\":{\"url\":\"http://127.0.0.1:18080/sept" + id + ".pdf\"},\"children\":" + weeks + "}]");
        manageTab(R.id.k6);
        PlanListActivity plans = next(PlanListActivity.class);
        tapRow(plans, "秋季计划" + id);
        PlanDetailActivity detail = next(PlanDetailActivity.class);
        tapRow(detail, "九月" + id);
        started(FileLookActivity.class);
        shown(detail, "第一周" + id);
        tapRow(detail, "第二周" + id);
        started(FileLookActivity.class);
    }

    /** A month plan without a document, and a week plan under it without one, open nothing when tapped. */
    @Test
    public void teachingPlanWithoutDocumentOpensNothing() {
        Backend.post("/teachingPlanNew/save", "teachingPlanNewId", "" + id, "name", "春季计划" + id, "starTime", "1700000000000",
                "endTime", "1710000000000", "monthOrWeekPlans", "[{\"monthOrWeekPlanId\":" + id + ",\"name\":\"三月" + id
                        + "\",\"children\":[{\"monthOrWeekPlanId\":" + (id + 1) + ",\"name\":\"第一周" + id + "\"}]}]");
        manageTab(R.id.k6);
        tapRow(next(PlanListActivity.class), "春季计划" + id);
        PlanDetailActivity detail = next(PlanDetailActivity.class);
        tapRow(detail, "三月" + id);
        tapRow(detail, "第一周" + id);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** A garden activity record is listed and deleted by a long press. */
    @Test
    public void gardenRecordIsDeleted() {
        Backend.post("/student/dynamic/save", "dynamicId", "" + id, "title", "种植园" + id, "content", "浇水");
        manageTab(R.id.t5);
        GardenActivity garden = next(GardenActivity.class);
        View row = shown(garden, "种植园" + id);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performLongClick();
        tapInDialog("删除");
        Session.waitFor(() -> Session.withText(garden.getWindow().getDecorView(), "种植园" + id) == null);
        assertNull(stored("/student/dynamic/list", "title", "种植园" + id));
    }
}
