package com.talverio.android.teachcenter.ui.manage;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.net.NetUtils;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.TeachRecordTest;
import com.talverio.android.teachcenter.bean.SelectItem;
import com.talverio.android.teachcenter.bean.dto.InOutStudentDTO;
import com.talverio.android.teachcenter.bean.dto.StudentHealthDTO;
import com.talverio.android.teachcenter.common.RecordTypeIndexActivity;
import com.talverio.android.teachcenter.common.TeachCenterActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.ui.manage.drink.BabyDrinkRecordActivity;
import com.talverio.android.teachcenter.ui.manage.drink.DrinkDataHelperKt;
import com.talverio.android.teachcenter.ui.manage.drink.SacnResultActivity;
import com.talverio.android.teachcenter.bean.health.DrinkBean;
import com.talverio.android.teachcenter.ui.manage.health.student.StudentHealthActivity;
import com.talverio.android.teachcenter.ui.manage.health.student.StudentPunchInActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.bracelet.SportBraceletActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.bracelet.SportBraceletDetailActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.bracelet.SportBraceletFragment;
import com.talverio.android.teachcenter.ui.manage.health_assistant.inout.InOutActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.inout.InOutDetailActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.inout.InOutRecordActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.record.HealthRecordActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.record.HealthRecordDetailActivity;
import com.talverio.android.teachcenter.ui.manage.health_assistant.record.HealthRecordHelperKt;
import com.talverio.android.teachcenter.ui.manage.health_assistant.record.HealthRecordListActivity;
import com.talverio.android.teachcenter.ui.manage.statistics.RecordStatisticsDetailsActivity;
import com.talverio.android.teachcenter.ui.manage.statistics.SpecificWorkRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The health, door, bracelet, drink and statistics screens of the manage tab. */
@RunWith(RobolectricTestRunner.class)
public class HealthAssistantTest {
    private final long id = 100_000 + System.nanoTime() % 100_000;
    private final String child = "童" + id;

    @Before
    public void setUp() {
        Session.login();
        SelectIdPicker.INSTANCE.selectItem(new SelectItem(id, "中心" + id, id + 1, "班" + id));
    }

    @After
    public void settle() {
        Session.settle(); // the centre's tabs still loading end in this test, not in the next one's start (a refusal's toast there threw)
    }

    /** The teaching centre by its route, on its manage tab, with the tile of the given id tapped; the class the test chose stays chosen. */
    public static TeachCenterActivity manageTab(int tile) {
        SelectItem chosen = SelectIdPicker.getSelectedItem();
        SelectIdPicker.INSTANCE.setFilterList(null);
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/index");
        TeachCenterActivity centre = next(TeachCenterActivity.class);
        Session.waitFor(() -> SelectIdPicker.INSTANCE.getFilterList() != null); // the centre picked its first class
        SelectIdPicker.INSTANCE.selectItem(chosen);
        centre.manageIndexFragment.requireView().findViewById(tile).performClick();
        return centre;
    }

    /** Each entry of the manage tab shows the name of the screen it opens. */
    @Test
    public void manageTabNamesItsEntries() {
        View tab = manageTab(R.id.L4).manageIndexFragment.requireView();
        int[] tiles = {R.id.L4, R.id.N5, R.id.V4, R.id.t5, R.id.k6, R.id.H6, R.id.g7, R.id.Y5, R.id.h6,
                R.id.x5, R.id.v5, R.id.K6, R.id.B5, R.id.L6, R.id.N6, R.id.g5, R.id.o6, R.id.m5};
        String[] names = {"排课管理", "月评", "班级相册", "园所动态", "教学计划", "特色课程模板", "自定义教具", "观察记录", "家长约谈",
                "出园入园", "健康记录", "运动手环", "生活记录", "员工健康", "学生健康", "消杀打卡", "记录指标", "喝水记录"};
        for (int i = 0; i < tiles.length; i++) {
            TextView tile = tab.findViewById(tiles[i]);
            assertEquals(names[i], tile.getText().toString());
            assertTrue(names[i], tile.isShown() && tile.getHeight() > 0);
        }
    }

    static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, text) != null);
        return withText(root, text);
    }

    /** Waits for the list row showing text and taps it. */
    public static void tapRow(Activity activity, String text) {
        View v = shown(activity, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps the view of the given id in the dialog shown last. */
    static void tapInDialog(int viewId) {
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(viewId).performClick();
    }

    /** Taps the button showing text in the dialog shown last. */
    static void tapInDialog(String text) {
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Taps the toolbar's save; the save buttons ignore a tap on the same id within 1 s of the last one (ViewUtils), on any screen. */
    static void save(Activity activity) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        activity.findViewById(R.id.toolbar_right_text).performClick();
    }

    /** A child of the class room in the centre org, as an admin enters it. */
    static void child(long studentId, String name, long org, long room) {
        Backend.post("/classroom/student/add", "studentId", "" + studentId, "name", name, "sex", "101",
                "classRoomId", "" + room, "clazzRoomId", "" + room, "organizeId", "" + org);
    }

    /** The stored record of collection path whose field has value (the stand-in's list). */
    static JsonObject stored(String listPath, String field, String value) {
        JsonArray all = Backend.post(listPath).getAsJsonObject("data").getAsJsonArray("array");
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** A child of the centre gets a morning check from the student health list; the row then reads 晨检 and reopens the check. */
    @Test
    public void studentMorningCheck() {
        child(id, child, id, id + 1);
        manageTab(R.id.N6);
        StudentHealthActivity health = next(StudentHealthActivity.class);
        shown(health, child);
        shown(health, "+晨检").performClick();

        StudentPunchInActivity punchIn = next(StudentPunchInActivity.class);
        ((EditText) punchIn.findViewById(R.id.et_temperature)).setText("37.6");
        save(punchIn);
        tapInDialog("确定");
        Session.waitFor(punchIn::isFinishing);
        shown(health, "晨检").performClick();
        StudentPunchInActivity again = next(StudentPunchInActivity.class);
        assertEquals("37.6℃", ((EditText) again.findViewById(R.id.et_temperature)).getText().toString());
    }

    /** From the analysis tile to the child whose morning temperature is abnormal; corrected, the child is no longer counted. */
    @Test
    public void correctMorningCheck() {
        child(id, child, id, id + 1);
        Backend.post("/studentHealth/add", "studentId", "" + id, "checkType", "100", "temperature", "3950", // as the morning check sends it
                "spirit", "正常", "mouth", "正常", "skin", "正常", "other", "正常");
        manageTab(R.id.v5);
        HealthRecordActivity analysis = next(HealthRecordActivity.class);
        View abnormal = shown(analysis, "健康异常");
        TextView count = ((View) abnormal.getParent()).findViewById(R.id.tv_num);
        assertEquals("1", count.getText().toString());
        tapRow(analysis, "健康异常");

        HealthRecordListActivity list = next(HealthRecordListActivity.class);
        tapRow(list, child);
        HealthRecordDetailActivity detail = next(HealthRecordDetailActivity.class);
        EditText temperature = detail.findViewById(R.id.et_temperature);
        assertEquals("39.5℃", temperature.getText().toString());
        temperature.setText("36.6");
        save(detail);
        Session.waitFor(detail::isFinishing);
        Session.waitFor(() -> "0".equals(count.getText().toString()));
    }

    /** Each legend entry of the analysis charts shows its own colour, the one of its slice. */
    @Test
    public void legendTagsKeepTheirColours() {
        manageTab(R.id.v5);
        HealthRecordActivity analysis = next(HealthRecordActivity.class);
        View abnormal = shown(analysis, "体温异常：0 人");
        View normal = withText(analysis.getWindow().getDecorView(), "体温正常：0 人");
        List<Integer> slices = HealthRecordHelperKt.getOrangeGreenColors();
        assertEquals(slices.get(0).intValue(), tagColour(abnormal));
        assertEquals(slices.get(1).intValue(), tagColour(normal));
    }

    /** The colour of the tag beside a legend entry's name. */
    static int tagColour(View name) {
        View tag = ((View) name.getParent()).findViewById(R.id.tag_view);
        return ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
    }

    /**
     * A child's bracelet data for the day is shown and corrected (sent scaled by 100); a child whose day was only entered by
     * hand has no bracelet paired.
     */
    @Test
    public void correctBraceletData() {
        child(id, child, id, id + 1);
        child(id + 2, "伴" + id, id, id + 1);
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Backend.post("/braceletRecord/add", "studentId", "" + id, "stepNumber", "400000", "calorie", "20000", "heartRate", "9000"); // the bracelet's day, sent without one
        Backend.post("/braceletRecord/add", "studentId", "" + id, "day", "" + (today - 86_400_000), "stepNumber", "100000", "calorie", "5000", "heartRate", "9000");
        Backend.post("/braceletRecord/edit", "studentId", "" + (id + 2), "day", "" + today, "stepNumber", "0", "calorie", "0", "heartRate", "0"); // as the detail sends it
        manageTab(R.id.K6);
        SportBraceletActivity bracelet = next(SportBraceletActivity.class);
        SportBraceletFragment list = (SportBraceletFragment) bracelet.getSupportFragmentManager().findFragmentByTag("Content");
        Session.waitFor(() -> list.getList().stream().anyMatch(row -> row.getStudentId() == id && Integer.valueOf(400000).equals(row.getStepNumber()))); // today's
        shown(bracelet, "已配对手环");
        shown(bracelet, "未配对");
        tapRow(bracelet, child);

        SportBraceletDetailActivity detail = next(SportBraceletDetailActivity.class);
        EditText steps = detail.findViewById(R.id.N0);
        Session.waitFor(() -> "4000".equals(steps.getText().toString()));
        steps.setText("5200");
        save(detail);
        Session.waitFor(detail::isFinishing);
        JsonObject saved = stored("/braceletRecord/list", "studentId", "" + id);
        assertEquals("520000", saved.get("stepNumber").getAsString());
        assertEquals("20000", saved.get("calorie").getAsString());
    }

    /** A child's drop-off time is picked and saved; the door list then shows the child as entered, its record only that entry. */
    @Test
    public void recordDropOff() {
        child(id, child, id, id + 1);
        child(id + 2, "伴" + id, id, id + 1);
        Backend.post("/door/add", "doorVOList", "[{\"studentId\":" + (id + 2) + ",\"status\":101,\"day\":0,\"time\":" + System.currentTimeMillis()
                + ",\"imageUrls\":[]}]"); // the other child's exit, as the detail sends it
        manageTab(R.id.x5);
        InOutActivity door = next(InOutActivity.class);
        shown(door, "暂无出入园记录");
        tapRow(door, child);

        InOutRecordActivity records = next(InOutRecordActivity.class);
        records.findViewById(R.id.c).performClick();
        InOutDetailActivity detail = next(InOutDetailActivity.class);
        detail.findViewById(R.id.ll_inTime).performClick();
        Session.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("InTime") != null);
        Dialog picker = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("InTime")).getDialog();
        picker.findViewById(R.id.R6).performClick();
        save(detail);
        Session.waitFor(detail::isFinishing);
        shown(door, "入园");
        shown(records, "入园");
        assertEquals(1, records.getRecordFragment().getRecyclerView().getAdapter().getItemCount());
    }

    /** A child's door record opened on the oldest day of the list has no day before it: 前一天 is off, 后一天 on. */
    @Test
    public void doorRecordOnOldestDay() {
        JsonArray days = Backend.post("/evaluation/time", "classRoomId", "" + (id + 1), "evaluationType", "2")
                .getAsJsonObject("data").getAsJsonArray("array");
        long oldest = days.get(days.size() - 1).getAsJsonObject().get("day").getAsLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InOutRecordActivity.class)
                .putExtra("obj", parse("{\"studentId\":" + id + ",\"name\":\"" + child + "\"}", InOutStudentDTO.class))
                .putExtra("longData", oldest); // as the door list opens it on the day picked there
        InOutRecordActivity records = Robolectric.buildActivity(InOutRecordActivity.class, intent).setup().get();
        View top = records.getSupportFragmentManager().findFragmentByTag("TopSelect").requireView();
        TextView day = top.findViewById(R.id.d5);
        Session.waitFor(() -> !"今天".equals(day.getText().toString()));
        assertFalse(top.findViewById(R.id.m6).isEnabled());
        assertTrue(top.findViewById(R.id.U5).isEnabled());
    }

    /** A child without a drink record gets "no drinking" (status 100, 0 cups) from the picker. */
    @Test
    public void enterDrinkByHand() {
        Backend.post("/studentDrinkRecord/add", "studentId", "" + id, "studentName", child, "status", "103", "drinkClaim", "5");
        manageTab(R.id.m5);
        BabyDrinkRecordActivity drink = next(BabyDrinkRecordActivity.class);
        shown(drink, "未录入");
        tapRow(drink, child);
        tapInDialog(R.id.confirm);

        Session.waitFor(() -> withText(drink.getWindow().getDecorView(), "0杯次/未饮水") != null);
        JsonObject saved = stored("/studentDrinkRecord/list", "studentId", "" + id);
        assertEquals("100", saved.get("status").getAsString());
        assertEquals("0", saved.get("number").getAsString());
    }

    /**
     * The statistics tile counts the class's Montessori records of the day by child; the details list them under their
     * material with their recorder; the week view (周) opens its details on this week.
     */
    @Test
    public void recordStatistics() {
        String other = "伴" + id;
        child(id, child, id, id + 1);
        child(id + 2, other, id, id + 1);
        Backend.post("/work/matter/add", "name", "倒水", "matterVOs", "[{\"realiaMatterId\":" + id + ",\"realiaMatterName\":\"倒豆子" + id + "\"}]");
        for (long kid : new long[]{id, id, id + 2}) { // as the Montessori record screen sends them
            Backend.post("/work/add", "studentId", "" + kid, "realiaMatterId", "" + id, "isSync", "1", "remind", "0",
                    "recordTime", "" + System.currentTimeMillis());
        }
        manageTab(R.id.o6);
        RecordTypeIndexActivity types = next(RecordTypeIndexActivity.class);
        RecyclerView stats = types.findViewById(R.id.u3);
        stats.measure(0, 0);
        stats.layout(0, 0, 1080, 2000);
        stats.getChildAt(0).performClick();

        SpecificWorkRecordActivity work = next(SpecificWorkRecordActivity.class);
        View row = (View) shown(work, child).getParent();
        assertEquals("今天", ((TextView) work.findViewById(R.id.d5)).getText().toString()); // the last of the days up to today
        assertEquals("2", ((TextView) row.findViewById(R.id.numView)).getText().toString());
        assertTrue(withText(work.findViewById(R.id.detailCard), "蒙氏工作") != null); // the card names the screen it opens
        work.findViewById(R.id.detailCard).performClick();
        RecordStatisticsDetailsActivity details = next(RecordStatisticsDetailsActivity.class);
        View material = (View) shown(details, "倒豆子" + id).getParent();
        assertEquals("2条记录", ((TextView) material.findViewById(R.id.numView)).getText().toString());
        shown(details, "记录人:李老师");

        View top = work.getSupportFragmentManager().findFragmentByTag("TopSelect").requireView();
        top.findViewById(R.id.toolbar_right_text).performClick(); // 月
        Session.settle(); // its months
        top.findViewById(R.id.toolbar_right_text).performClick(); // 周: the year's weeks, on this week
        long monday = TeachRecordTest.monday();
        Intent[] weekly = {null};
        Session.waitFor(() -> { // the details open on this week
            work.findViewById(R.id.detailCard).performClick();
            weekly[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return weekly[0] != null && weekly[0].getLongExtra("longData", 0) == monday;
        });
        assertEquals("本周", ((TextView) top.findViewById(R.id.d5)).getText().toString());
        assertEquals(101, weekly[0].getIntExtra("intData", 0));
    }

    /** The statistics screen turned (made anew) keeps its one selector on top. */
    @Test
    public void recordStatisticsSurviveTurning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificWorkRecordActivity.class).putExtra("classRoomId", id + 1);
        SpecificWorkRecordActivity work = Robolectric.buildActivity(SpecificWorkRecordActivity.class, intent).setup().recreate().get();
        assertEquals(1, work.getSupportFragmentManager().getFragments().stream().filter(f -> "TopSelect".equals(f.getTag())).count());
    }

    static <T extends Activity> T start(Class<T> type, String extra, Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T> T parse(String json, Class<T> type) {
        return NetUtils.getGsonInstance().fromJson(json, type);
    }

    /** Saving names the first missing value (temperature, spirit, a door time) and sends nothing. */
    @Test
    public void missingValuesAreRefused() {
        StudentPunchInActivity punchIn = start(StudentPunchInActivity.class, "data",
                parse("{\"checkType\":100,\"studentId\":" + id + "}", StudentHealthDTO.class));
        save(punchIn);
        Session.waitFor(() -> "请输入体温".equals(ShadowToast.getTextOfLatestToast()));

        HealthRecordDetailActivity morning = start(HealthRecordDetailActivity.class, "data",
                parse("{\"studentId\":" + id + "}", StudentHealthDTO.class));
        ((EditText) morning.findViewById(R.id.et_temperature)).setText("36.5");
        save(morning);
        Session.waitFor(() -> "请选择精神".equals(ShadowToast.getTextOfLatestToast()));

        InOutDetailActivity door = start(InOutDetailActivity.class, "bean",
                parse("{\"studentId\":" + id + ",\"name\":\"" + child + "\"}", InOutStudentDTO.class));
        save(door);
        Session.waitFor(() -> "入园时间或出园时间不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(punchIn.isFinishing() || morning.isFinishing() || door.isFinishing());
        assertEquals(0, Backend.post("/studentHealth/page", "studentId", "" + id).getAsJsonObject("data").get("totalSize").getAsInt());
    }

    /** The morning check colours a temperature above 37.3 or below 34.0 as abnormal, the bounds themselves as normal. */
    @Test
    public void temperatureBounds() {
        HealthRecordDetailActivity morning = start(HealthRecordDetailActivity.class, "data",
                parse("{\"studentId\":" + id + "}", StudentHealthDTO.class));
        EditText temperature = morning.findViewById(R.id.et_temperature);
        int normal = morning.getResources().getColor(R.color.text_normal), abnormal = morning.getResources().getColor(R.color.text_abnormal);
        String[] values = {"37.3", "37.4", "34", "33.9"};
        int[] colours = {normal, abnormal, normal, abnormal};
        for (int i = 0; i < values.length; i++) {
            temperature.setText(values[i]);
            assertEquals(values[i], colours[i], temperature.getCurrentTextColor());
        }
    }

    /** A signed check-in of today opens filled and editable; saving edits it by its id instead of adding one. */
    @Test
    public void signedCheckInIsEdited() {
        StudentPunchInActivity punchIn = start(StudentPunchInActivity.class, "data", parse("{\"checkType\":100,\"studentId\":" + id
                + ",\"studentHealthId\":" + id + ",\"isSign\":1,\"time\":" + System.currentTimeMillis() + ",\"temperature\":3650}", StudentHealthDTO.class));
        EditText temperature = punchIn.findViewById(R.id.et_temperature);
        assertEquals("36.5℃", temperature.getText().toString());
        assertTrue(temperature.isEnabled());
        temperature.setText("37");
        save(punchIn);
        tapInDialog("确定");
        Session.waitFor(punchIn::isFinishing);
        JsonObject saved = Backend.post("/studentHealth/info", "studentHealthId", "" + id).getAsJsonObject("data");
        assertEquals("3700", saved.get("temperature").getAsString());
        assertNull(saved.get("checkType"));
    }

    /** A lone point typed as the temperature is none: the check-in and the morning check ask for one and stay open. */
    @Test
    public void lonePointIsNoTemperature() {
        StudentPunchInActivity punchIn = start(StudentPunchInActivity.class, "data",
                parse("{\"checkType\":100,\"studentId\":" + id + "}", StudentHealthDTO.class));
        ((EditText) punchIn.findViewById(R.id.et_temperature)).setText(".");
        save(punchIn);
        Session.waitFor(() -> "请输入体温".equals(ShadowToast.getTextOfLatestToast()));

        HealthRecordDetailActivity morning = start(HealthRecordDetailActivity.class, "data",
                parse("{\"studentId\":" + id + "}", StudentHealthDTO.class));
        ((EditText) morning.findViewById(R.id.et_temperature)).setText(".");
        for (int row : new int[]{R.id.ll_spirit, R.id.ll_mouth, R.id.ll_skin}) {
            morning.findViewById(row).performClick();
            tapInDialog(R.id.R6); // the picker's first choice
        }
        ShadowToast.reset();
        save(morning);
        Session.waitFor(() -> "请输入体温".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(punchIn.isFinishing() || morning.isFinishing());
    }

    /** A digit typed over in a morning check's reading, its unit left in place (39.5℃ to 36.5℃), is the reading saved. */
    @Test
    public void digitChangedBesideUnitIsSaved() {
        HealthRecordDetailActivity morning = start(HealthRecordDetailActivity.class, "data", parse("{\"studentId\":" + id + ",\"studentHealthId\":" + id
                + ",\"temperature\":3950,\"spirit\":\"正常\",\"mouth\":\"正常\",\"skin\":\"正常\"}", StudentHealthDTO.class));
        EditText temperature = morning.findViewById(R.id.et_temperature);
        assertEquals("39.5℃", temperature.getText().toString());
        temperature.getText().replace(1, 2, "6");
        save(morning);
        Session.waitFor(morning::isFinishing);
        JsonObject saved = Backend.post("/studentHealth/info", "studentHealthId", "" + id).getAsJsonObject("data");
        assertEquals("3650", saved.get("temperature").getAsString());
    }

    /** The health analysis and its list outlive being made anew (as on a turn of the device): their restored fragments are not added twice. */
    @Test
    public void healthRecordScreensAreRecreated() {
        ActivityController<HealthRecordActivity> analysis = Robolectric.buildActivity(HealthRecordActivity.class).setup();
        analysis.recreate();
        assertNotNull(analysis.get().getSupportFragmentManager().findFragmentByTag("TopSelect"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordListActivity.class)
                .putExtra("classRoomId", id + 1).putExtra("intData", 103);
        ActivityController<HealthRecordListActivity> list = Robolectric.buildActivity(HealthRecordListActivity.class, intent).setup();
        list.recreate();
        assertNotNull(list.get().getSupportFragmentManager().findFragmentByTag("health_list"));
    }

    /** Cups against the class claim: -1 not recorded (103, no number), 0 no drinking (100), below the claim 101, at it 102. */
    @Test
    public void drinkStatusFromCups() {
        assertEquals(Integer.valueOf(103), DrinkDataHelperKt.toStatus("-1", 5));
        assertNull(DrinkDataHelperKt.toNum("-1"));
        assertEquals(Integer.valueOf(100), DrinkDataHelperKt.toStatus("0", 5));
        assertEquals(Integer.valueOf(101), DrinkDataHelperKt.toStatus("4", 5));
        assertEquals(Integer.valueOf(102), DrinkDataHelperKt.toStatus("5", 5));
    }

    /**
     * After the cup sheet is recognised: its rows, one corrected by hand, set the children's records of today in the class's list;
     * a sheet of the day before (前一天) sets that day's, leaving today's.
     */
    @Test
    public void sendRecognisedSheet() {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Backend.post("/studentDrinkRecord/add", "studentId", "" + id, "studentName", child, "status", "103", "drinkClaim", "5", "day", "" + today);
        Backend.post("/studentDrinkRecord/add", "studentId", "" + id, "studentName", child, "status", "103", "drinkClaim", "5",
                "day", "" + LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        manageTab(R.id.m5);
        BabyDrinkRecordActivity drink = next(BabyDrinkRecordActivity.class);
        shown(drink, "未录入");
        ArrayList<DrinkBean> rows = new ArrayList<>();
        rows.add(parse("{\"studentId\":" + id + ",\"studentName\":\"" + child + "\",\"number\":3,\"status\":101,\"drinkClaim\":5}", DrinkBean.class));
        SacnResultActivity.Companion.start(drink, id + 1, rows); // as ScanDrinkPictureActivity does with the recognised rows
        SacnResultActivity result = next(SacnResultActivity.class);
        tapRow(result, child);
        tapInDialog(R.id.confirm); // the picker opens on the row's 3 cups
        result.findViewById(R.id.btn_send).performClick();
        Session.waitFor(result::isFinishing);
        shown(drink, "3杯次/未达标");

        drink.findViewById(R.id.m6).performClick(); // 前一天
        shown(drink, "未录入");
        rows.set(0, parse("{\"studentId\":" + id + ",\"studentName\":\"" + child + "\",\"number\":5,\"status\":102,\"drinkClaim\":5,\"day\":"
                + drink.getRecordFragment().getSelectId() + "}", DrinkBean.class)); // the rows of the day picked, as ScanDrinkPictureActivity has them recognised
        SacnResultActivity.Companion.start(drink, id + 1, rows);
        SacnResultActivity earlier = next(SacnResultActivity.class);
        earlier.findViewById(R.id.btn_send).performClick();
        Session.waitFor(earlier::isFinishing);
        shown(drink, "5杯次/达标");
        drink.findViewById(R.id.U5).performClick(); // back to today
        shown(drink, "3杯次/未达标");
    }
}
