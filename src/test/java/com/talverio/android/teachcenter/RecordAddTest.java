package com.talverio.android.teachcenter;

import static com.inhelins.student.testsupport.Session.next;
import static com.talverio.android.teachcenter.ui.manage.HealthAssistantTest.tapRow;
import static com.talverio.android.teachcenter.TeachRecordTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.common.RecordTypeIndexActivity;
import com.talverio.android.teachcenter.common.SelectMengWorkMaterActivity;
import com.talverio.android.teachcenter.common.SelectSportMaterActivity;
import com.talverio.android.teachcenter.common.TeachCenterActivity;
import com.talverio.android.teachcenter.common.student.StudentListActivity;
import com.talverio.android.teachcenter.common.work.ExpressionActivity;
import com.talverio.android.teachcenter.common.work.MengWorkActivity;
import com.talverio.android.teachcenter.common.work.RoomTrendsActivity;
import com.talverio.android.teachcenter.common.work.SportActivity;
import com.talverio.android.teachcenter.common.work.StudentLifeActivity;
import com.talverio.android.teachcenter.common.work.lifemenu.EditLifeMenuActivity;
import com.talverio.android.teachcenter.common.work.lifemenu.SelectLifeMenuActivity;
import com.talverio.android.teachcenter.ui.manage.HealthAssistantTest;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.common.CenterSelectActivity;
import com.talverio.android.teachcenter.ui.manage.common.ClassStudentSelectActivity;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchRealiaActivity;
import com.talverio.android.teachcenter.ui.manage.garden.GardenActivity;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.FolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** New records of each type, started on the record-type picker, for the picked student. */
@RunWith(RobolectricTestRunner.class)
public class RecordAddTest {
    final long id = 900_000 + System.nanoTime() % 100_000;

    @Before
    public void login() {
        Session.login();
    }

    /** On the picker (its route): the record type, then the student 张小明 of the first class, then on. */
    static void startRecord(String type) {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/recordadd");
        SelectIdPicker.INSTANCE.setFilterList(null);
        RecordTypeIndexActivity types = next(RecordTypeIndexActivity.class);
        Session.waitFor(() -> types.getRoomId() == 101);
        tapRow(types, type);
        StudentListActivity students = next(StudentListActivity.class);
        tapRow(students, "张小明");
        students.findViewById(R.id.toolbar_right_text).performClick();
    }

    /** Taps 保存 and waits for the form to close. */
    static void save(Activity form) {
        form.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(form::isFinishing);
    }

    /** The record of the collection at listPath whose field holds value (what the server received). */
    static JsonObject sent(String listPath, String field, String value) {
        for (JsonElement e : Backend.post(listPath, "size", "1000").getAsJsonObject("data").getAsJsonArray("array")) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.has(field) && value.equals(rec.get(field).getAsString())) return rec;
        }
        throw new AssertionError("the server has no record with " + field + " " + value);
    }

    /** Montessori work: the search finds the material by a keyword; the material picked on the work list is recorded for the student. */
    @Test
    public void mengWork() {
        Backend.post("/work/realia/type/add", "realiaType", "" + id, "name", "日常" + id);
        Backend.post("/work/matter/add", "realiaType", "" + id, "name", "倒水",
                "matterVOs", "[{\"realiaMatterId\":" + id + ",\"realiaMatterName\":\"倒豆子" + id + "\"},{\"realiaMatterId\":" + (id + 1) + ",\"realiaMatterName\":\"舀水" + id + "\"}]");
        startRecord("蒙氏工作");
        SelectMengWorkMaterActivity works = next(SelectMengWorkMaterActivity.class);
        works.findViewById(R.id.toolbar_right_image).performClick(); // the search: the group, with its materials holding the keyword
        SearchRealiaActivity search = next(SearchRealiaActivity.class);
        ((EditText) search.findViewById(R.id.s0)).setText("豆子" + id);
        ((EditText) search.findViewById(R.id.s0)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Session.waitFor(() -> withText(search.getWindow().getDecorView(), "倒豆子" + id) != null);
        assertNotNull(withText(search.getWindow().getDecorView(), "倒水"));
        assertNull(withText(search.getWindow().getDecorView(), "舀水" + id));
        View root = works.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "日常" + id) != null);
        withText(root, "日常" + id).performClick(); // its tab
        Session.waitFor(() -> withText(root, "倒豆子" + id) != null);
        View row = withText(root, "倒豆子" + id);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        row.findViewById(R.id.ll_check).performClick();

        MengWorkActivity form = next(MengWorkActivity.class);
        assertNotNull(withText(form.getWindow().getDecorView(), "倒豆子" + id));
        tapOption(form, "敏感期", "语言");
        save(form);
        JsonObject record = sent("/work/list", "realiaMatterId", "" + id);
        assertEquals("1001", record.get("studentId").getAsString());
        assertEquals("语言", record.get("sensitive").getAsString());
    }

    /** Sport: the second of the class's sports, picked among the courses, is recorded for the student with its participation. */
    @Test
    public void sport() {
        Backend.post("/sport/save", "sportId", "" + id, "classRoomId", "101", "realiaMatterName", "平衡木" + id);
        Backend.post("/sport/save", "sportId", "" + (id + 1), "classRoomId", "101", "realiaMatterName", "钻山洞" + id);
        startRecord("运动课程");
        SelectSportMaterActivity sports = next(SelectSportMaterActivity.class);
        ((ViewPager) sports.findViewById(R.id.v7)).setCurrentItem(1); // 运动课程
        View root = sports.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "钻山洞" + id) != null);
        View row = withText(root, "钻山洞" + id);
        while (row.getId() != R.id.z2) row = (View) row.getParent(); // the row's tap target holds the name
        row.performClick();
        SportActivity form = next(SportActivity.class);
        tapOption(form, "参与度", "中");
        save(form);
        JsonObject record = sent("/sport/record/list", "realiaMatterId", "" + (id + 1));
        assertEquals("1001", record.getAsJsonArray("studentIds").get(0).getAsString());
        assertEquals("101", record.get("classRoomId").getAsString());
        assertEquals("101", record.get("participation").getAsString()); // 中

        TeachCenterActivity centre = TeachRecordTest.openCentre(); // the record in its class's feed, titled by its sport
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        TeachRecordTest.rowOf(centre.getRecordFragment().getRecyclerView(), "钻山洞" + id);
    }

    /** Taps option in the form's option block, in the section titled section (each section on a line of its own). */
    static void tapOption(Activity form, String section, String option) {
        ViewGroup sections = form.findViewById(R.id.option_container);
        Session.waitFor(() -> sections.getChildCount() > 0);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View block = sections.getChildAt(i);
            if (section.equals(((TextView) block.findViewById(R.id.tv_title)).getText().toString())) {
                assertEquals(section + " starts a line of the form", 0, block.getLeft());
                assertTrue(section + " stands above its options", block.findViewById(R.id.tv_title).getBottom() <= block.findViewById(R.id.value_tags).getTop());
                View cell = (View) withText(block, option).getParent().getParent(); // the cell TagFlowLayout holds the tag in
                float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a finger's tap on the tag
                    ((View) cell.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
                }
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("the option block has no section " + section);
    }

    /** Classroom performance: the student's template tags and the text written are sent; the feed shows the tag picked only, its editor every tag. */
    @Test
    public void performance() {
        Backend.post("/performance/template/add", "studentId", "1001", "performanceId", "" + id, "content", "专注" + id);
        Backend.post("/performance/template/add", "studentId", "1001", "performanceId", "" + (id + 1), "content", "收拾" + id);
        startRecord("课堂表现");
        ExpressionActivity form = next(ExpressionActivity.class);
        ViewGroup options = form.findViewById(R.id.option_container);
        Session.waitFor(() -> options.getChildCount() == 2 && withText(options, "收拾" + id) != null);
        tapOption(form, "标签选择", "专注" + id);
        ((EditText) options.getChildAt(1).findViewById(R.id.value_edit)).setText("认真听讲" + id);
        save(form);
        JsonObject record = sent("/performance/list", "performanceContent", "认真听讲" + id);
        assertEquals("1001", record.get("studentId").getAsString());
        assertTrue(record.get("performances").toString().contains("专注" + id));

        TeachCenterActivity centre = TeachRecordTest.openCentre(); // the record in its class's feed
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        View row = TeachRecordTest.rowOf(centre.getRecordFragment().getRecyclerView(), "认真听讲" + id);
        assertNotNull(withText(row, "课堂表现"));
        assertNotNull(withText(row, "专注" + id));
        assertNull(withText(row, "收拾" + id));
        ((View) withText(TeachRecordTest.moreMenu(centre, "认真听讲" + id), "编辑").getParent()).performClick();
        ViewGroup again = next(ExpressionActivity.class).findViewById(R.id.option_container); // the editor: the unpicked tag still to pick
        Session.waitFor(() -> withText(again, "收拾" + id) != null && withText(again, "专注" + id) != null);
    }

    /** Class dynamics: a title is required; title, text and a file go out with the class and students; the file shows in the feed, with no play icon. */
    @Test
    public void classDynamics() throws IOException {
        startRecord("图文动态");
        RoomTrendsActivity form = next(RoomTrendsActivity.class);
        form.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.Q)).setText("春游" + id);
        ((EditText) form.findViewById(R.id.N)).setText("去公园看花");
        RecyclerView files = form.findViewById(R.id.r3);
        Session.waitFor(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick(); // the add cell
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // 上传文件
        File file = new File(form.getCacheDir(), "路线" + id + ".pdf");
        Files.write(file.toPath(), new byte[2048]);
        FuJianModel chosen = new FuJianModel();
        chosen.setUrl(file.getPath());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(FolderActivity.EXTRA_FILE, chosen));
        Session.waitFor(() -> withText(files, "路线" + id + ".pdf") != null);
        long before = System.currentTimeMillis();
        save(form);
        JsonObject record = sent("/student/dynamic/list", "title", "春游" + id);
        long time = record.get("recordTime").getAsLong(); // sent without one: timed when saved
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals("去公园看花", record.get("content").getAsString());
        assertEquals("101", record.get("classRoomId").getAsString());
        assertEquals("1001", record.getAsJsonArray("studentIds").get(0).getAsString());
        assertTrue(record.get("attaches").toString().contains("路线" + id + ".pdf"));
        startRecord("图文动态"); // a text-only one beside it: 园所动态 lists both
        RoomTrendsActivity text = next(RoomTrendsActivity.class);
        ((EditText) text.findViewById(R.id.Q)).setText("秋游" + id);
        save(text);
        HealthAssistantTest.manageTab(R.id.t5);
        View garden = next(GardenActivity.class).getWindow().getDecorView();
        Session.waitFor(() -> withText(garden, "春游" + id) != null && withText(garden, "秋游" + id) != null);

        TeachCenterActivity centre = TeachRecordTest.openCentre(); // the dynamic in its class's feed, with its file
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        View row = TeachRecordTest.rowOf(centre.getRecordFragment().getRecyclerView(), "路线" + id + ".pdf");
        assertEquals(DateTime.formatRecordTime(true, time), ((TextView) row.findViewById(R.id.p7)).getText().toString());
        assertFalse(row.findViewById(R.id.E1).isShown()); // no video: no play icon
        View more = row.findViewById(R.id.B1);
        assertTrue(more.getRight() == row.getWidth() && more.getLeft() > row.getWidth() / 2); // ⋯ at the row's end, under the menu's pointer
    }

    /** The form turned (recreated) before it is filled: the title typed and the student picked still go out. */
    @Test
    public void classDynamicsAfterTurn() {
        startRecord("图文动态");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RoomTrendsActivity> turned = Robolectric.buildActivity(RoomTrendsActivity.class, started).setup().recreate();
        RoomTrendsActivity form = turned.get();
        ((EditText) form.findViewById(R.id.Q)).setText("转屏" + id);
        save(form);
        assertEquals("[\"1001\"]", sent("/student/dynamic/list", "title", "转屏" + id).get("studentIds").toString());
    }

    /** Kindergarten dynamics: the centre's classes are listed with their students; a class picked whole goes out with the centre. */
    @Test
    public void kindergartenDynamics() {
        Backend.post("/organize/add", "organizeId", "" + id, "name", "星星园" + id, "type", "100");
        for (int c = 0; c < 2; c++) {
            Backend.post("/classroom/add", "classRoomId", "" + (id + c), "organizeId", "" + id, "name", "班" + c + "_" + id);
            Backend.post("/classroom/student/add", "studentId", "" + (id + 10 + c), "classRoomId", "" + (id + c), "name", "童" + c + "_" + id);
        }
        CenterSelectActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), 10003);
        CenterSelectActivity centres = next(CenterSelectActivity.class);
        Session.waitFor(() -> withText(centres.getWindow().getDecorView(), "星星园" + id) != null);
        tapRow(centres, "星星园" + id);
        ClassStudentSelectActivity classes = next(ClassStudentSelectActivity.class);
        View root = classes.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "童0_" + id) != null && withText(root, "童1_" + id) != null);
        ((View) withText(root, "班1_" + id).getParent()).findViewById(R.id.tv_select_all).performClick();
        classes.findViewById(R.id.select_confirm).performClick();
        RoomTrendsActivity form = next(RoomTrendsActivity.class);
        ((EditText) form.findViewById(R.id.Q)).setText("运动会" + id);
        save(form);
        JsonObject record = sent("/student/dynamic/list", "title", "运动会" + id);
        assertEquals("" + id, record.get("organizeId").getAsString());
        assertEquals("[\"" + (id + 11) + "\"]", record.get("studentIds").toString());
    }

    /** A picture of the phone's, as the picker hands it over. */
    public static ImageItem picture(Activity screen, String name) throws IOException {
        File photo = new File(screen.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        return item;
    }

    /**
     * Daily life: the day's life items of the student are filled; a new dish photographed and named (编辑菜谱) is on the
     * day's lunch menu (选择菜谱) and picked; an empty record is refused.
     */
    @Test
    public void dailyLife() throws IOException {
        Backend.post("/life/template/add", "studentId", "1001", "lifeId", "" + id, "name", "午睡" + id);
        Backend.post("/life/template/add", "studentId", "1001", "lifeId", "" + (id + 1), "name", "午餐");
        startRecord("生活记录");
        StudentLifeActivity form = next(StudentLifeActivity.class);
        View root = form.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "午睡" + id) != null);
        form.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(() -> "请填写生活记录".equals(ShadowToast.getTextOfLatestToast()));
        View row = withText(root, "午睡" + id);
        while (row.findViewById(R.id.edit_remark) == null) row = (View) row.getParent();
        ((EditText) row.findViewById(R.id.edit_remark)).setText("睡得很香" + id);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        withText(root, "拍照添加").performClick(); // the lunch menu's
        next(ImageGridActivity.class);
        ImagePicker.getInstance().getOnPickerListener().onPicked(Collections.singletonList(picture(form, "m" + id)), false);
        EditLifeMenuActivity dish = next(EditLifeMenuActivity.class);
        EditText name = dish.findViewById(R.id.edit_name);
        name.requestFocus();
        name.setText("米饭" + id);
        dish.findViewById(R.id.btndo).performClick();
        Session.waitFor(dish::isFinishing);
        Session.back(form, dish);
        withText(root, "选择菜谱").performClick(); // the day's lunch menu, the new dish chosen
        SelectLifeMenuActivity menu = next(SelectLifeMenuActivity.class);
        Session.waitFor(() -> withText(menu.getWindow().getDecorView(), "米饭" + id) != null);
        menu.findViewById(R.id.btndo).performClick();
        Session.back(form, menu);
        Session.waitFor(() -> withText(root, "米饭" + id) != null);
        save(form);
        JsonObject record = sent("/life/list", "studentId", "1001");
        assertTrue(record.get("lifes").toString().contains("睡得很香" + id));

        TeachCenterActivity centre = TeachRecordTest.openCentre(); // the record in its class's feed, with its day's menus
        ((ViewPager) centre.findViewById(R.id.v7)).setCurrentItem(2);
        assertEquals(1, count(TeachRecordTest.rowOf(centre.getRecordFragment().getRecyclerView(), "午睡" + id), "米饭" + id));
    }

    /** A dish deleted on the lunch menu's editor flies out first; the dish below moves up into its place after it. */
    @Test
    public void deletedDishFliesOutBeforeTheNextMovesUp() {
        EditLifeMenuActivity dish = Robolectric.buildActivity(EditLifeMenuActivity.class, new Intent().putExtra("obj",
                new SelectLifeMenuActivity.Editor(true, new ArrayList<>(Arrays.asList("a.png", "b.png")), 0, 1001))).setup().get();
        RecyclerView list = dish.findViewById(R.id.rvcyclerview);
        ShadowChoreographer.setPaused(true); // frames only as the clock moves, so the animations can be seen midway
        View gone = list.findViewHolderForAdapterPosition(0).itemView;
        int from = list.findViewHolderForAdapterPosition(1).itemView.getTop();
        gone.findViewById(R.id.iv_del).performClick();
        for (int frame = 0; frame < 6; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // laid out anew, the row halfway out
        assertTrue(gone.getTranslationX() > 0);
        assertEquals(from, list.findViewHolderForAdapterPosition(0).itemView.getTranslationY(), 0); // not moved yet
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list.findViewHolderForAdapterPosition(0).itemView.getTranslationY(), 0);
        assertEquals(0, gone.getTranslationX(), 0);
    }

    /** The camera refused once (the system may ask again): the lunch menu says a dish can't be photographed without it. */
    @Test
    public void cameraRefusedOnce() {
        startRecord("生活记录");
        StudentLifeActivity form = next(StudentLifeActivity.class);
        View root = form.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "拍照添加") != null);
        withText(root, "拍照添加").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        shadowOf(form.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("没有相机权限，无法拍照添加菜谱", ShadowToast.getTextOfLatestToast());
    }

    /** How many texts shown under root read text. */
    static int count(View root, String text) {
        int n = root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) n += count(((ViewGroup) root).getChildAt(i), text);
        return n;
    }

    /** Base info and media: the form shows the student; a photo from the album is uploaded and sent with the record. */
    @Test
    public void photoUploadedWithRecord() throws IOException {
        startRecord("图文动态");
        RoomTrendsActivity form = next(RoomTrendsActivity.class);
        View root = form.getWindow().getDecorView();
        assertNotNull(withText(root, "张小明"));
        RecyclerView media = form.findViewById(R.id.recycler_view);
        Session.waitFor(() -> media.getChildCount() == 1);
        media.getChildAt(0).performClick(); // the add tile
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1); // 相册
        next(ImageGridActivity.class);
        ImagePicker.getInstance().getOnPickerListener().onPicked(Collections.singletonList(picture(form, "p" + id)), false);
        Session.waitFor(() -> media.getChildCount() == 2); // the photo and the add tile

        ((EditText) form.findViewById(R.id.Q)).setText("照片" + id);
        save(form);
        JsonObject record = sent("/student/dynamic/list", "title", "照片" + id);
        assertEquals(1, record.getAsJsonArray("photos").size());
        String url = record.getAsJsonArray("photos").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.matches("https://oss\\.example/.+")); // the key the upload host gave
    }
}
