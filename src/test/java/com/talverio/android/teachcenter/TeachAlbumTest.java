/*
 * Robolectric tests drive the class album screen, an album's photo screen, the move-to-lesson and
 * give-to-student screens, and a student's photo tab. Each test checks both what the views show
 * and what Backend.post answers afterwards. Each test logs in before it runs and settles pending
 * requests after it ends. Albums and photos carry classRoomId in their names, so rows left by
 * earlier tests are not mistaken for new ones. The static helpers find views by walking the
 * hierarchy, seed albums and photos on the server, or hand an activity the result the image picker
 * would give, and the tests call Session.waitFor before asserting on anything loaded
 * asynchronously.
 */
package com.talverio.android.teachcenter;

import static com.talverio.android.teachcenter.TeachRecordTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.talverio.android.teachcenter.bean.old.TCAlbum;
import com.talverio.android.teachcenter.common.student.StudentDetailsActivity;
import com.talverio.android.teachcenter.ui.photo.AlbumPhotoAdd2StudentActivity;
import com.talverio.android.teachcenter.ui.photo.AlbumPhotoMove2CourseActivity;
import com.talverio.android.teachcenter.ui.photo.ClassPhotoAlbumActivity;
import com.talverio.android.teachcenter.ui.photo.ImagePickerActivity;
import com.talverio.android.teachcenter.ui.photo.PhotoAlbumDetailActivity;
import com.talverio.android.teachcenter.ui.student.PhotoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/** Class photo albums and a student's photos. */
@RunWith(RobolectricTestRunner.class)
public class TeachAlbumTest {
    /**
     * 800_000 plus nanoTime modulo 100_000; for example, a nanoTime of 123456789 gives 800000 +
     * 56789 = 856789, used both as the class id and as the suffix of every album and photo name.
     */
    final long classRoomId = 800_000 + System.nanoTime() % 100_000;

    /**
     * Runs before every test, so each test starts with the default session user's login.
     */
    @Before
    public void login() {
        Session.login();
    }

    @After
    public void settle() {
        Session.settle(); // the album screens' requests still running end in this test, not in the next one's start (a toast there threw)
    }

    /**
     * Depth-first search that answers the first RecyclerView that is shown, or null if none is;
     * callers call it again inside waitFor lambdas rather than keeping the result, because the
     * grid appears only once the screen has loaded.
     */
    static RecyclerView grid(View root) {
        // The isShown check skips lists on hidden pages; a hidden RecyclerView falls through to
        // the ViewGroup branch, but its children are not shown either, so none of them matches.
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types name into the latest name dialog and confirms it. */
    static void name(String name) {
        // Assumes the latest dialog is the name dialog with its EditText R.id.Y; the confirm
        // button is found by its 确定 text, which withText only matches while the button is shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Y)).setText(name);
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Climbs from the shown text to the view directly under a RecyclerView, which is the whole
     * album cell, so ids such as c1, s6 and b1 are looked up in that album only; the text must be
     * shown, otherwise withText answers null and the loop fails on it.
     */
    static View cell(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Albums made on the class album screen are listed, renamed and deleted; the one left opens. */
    @Test
    public void albumCreatedRenamedDeleted() {
        // The class id travels in the "id" extra; a fresh classRoomId means the class has no
        // albums yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPhotoAlbumActivity.class).putExtra("id", classRoomId);
        ClassPhotoAlbumActivity albums = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, intent).setup().get();
        View root = albums.getWindow().getDecorView();
        // Before any album exists, the grid holds one cell: the add tile.
        Session.waitFor(() -> grid(root) != null && grid(root).getChildCount() == 1);
        grid(root).getChildAt(0).findViewById(R.id.c1).performClick(); // the add tile
        name("   "); // a blank name is refused and the dialog stays
        assertEquals("相册名称不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The second attempt has a non-blank name, so the dialog accepts it and the album is
        // created on the server.
        name("春游" + classRoomId);
        Session.waitFor(() -> withText(root, "春游" + classRoomId) != null);
        // One album plus the add tile; the add tile comes after the albums, which is why it is
        // child 1 next.
        Session.waitFor(() -> grid(root).getChildCount() == 2);
        grid(root).getChildAt(1).findViewById(R.id.c1).performClick(); // the add tile
        name("植树" + classRoomId);
        Session.waitFor(() -> withText(root, "植树" + classRoomId) != null);

        // The toolbar's right text toggles edit mode, in which each cell shows its delete (b1) and
        // rename (s6) icons.
        albums.findViewById(R.id.toolbar_right_text).performClick(); // edit mode
        Session.waitFor(() -> cell(root, "春游" + classRoomId).findViewById(R.id.s6).isShown());
        assertNotNull(((ImageView) cell(root, "植树" + classRoomId).findViewById(R.id.b1)).getDrawable()); // delete and rename show
        assertNotNull(((ImageView) cell(root, "植树" + classRoomId).findViewById(R.id.s6)).getDrawable());
        // Renaming reuses the same name dialog, so name() types into it.
        cell(root, "春游" + classRoomId).findViewById(R.id.s6).performClick();
        name("秋游" + classRoomId);
        Session.waitFor(() -> withText(root, "秋游" + classRoomId) != null);

        // Deleting asks for confirmation in an AlertDialog, and only its positive button sends the
        // delete.
        cell(root, "植树" + classRoomId).findViewById(R.id.b1).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.waitFor(() -> withText(root, "植树" + classRoomId) == null);
        // The server's own list confirms the delete: only the renamed album remains for this
        // class.
        JsonObject left = Backend.post("/album/listByDIY", "classRoomId", "" + classRoomId).getAsJsonObject("data");
        assertEquals(1, left.get("totalSize").getAsInt());

        // Edit mode is turned off before the tap, so the tap on c1 opens the album.
        albums.findViewById(R.id.toolbar_right_text).performClick(); // edit mode off
        cell(root, "秋游" + classRoomId).findViewById(R.id.c1).performClick();
        PhotoAlbumDetailActivity album = Session.next(PhotoAlbumDetailActivity.class);
        // The opened screen's "id" extra must equal the albumId the server lists for the one
        // remaining album.
        assertEquals(left.getAsJsonArray("array").get(0).getAsJsonObject().get("albumId").getAsLong(), album.getIntent().getLongExtra("id", 0));
        Session.waitFor(() -> withText(album.getWindow().getDecorView(), "今天") != null); // its photo list, from today's group
    }

    /** The class album screen turned (made anew) still goes into edit mode. */
    @Test
    public void albumsEditedAfterTurning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPhotoAlbumActivity.class).putExtra("id", classRoomId);
        // recreate() destroys and rebuilds the activity, as a rotation does; the rebuilt activity
        // must still switch to edit mode, which its toolbar text 完成 shows.
        ClassPhotoAlbumActivity albums = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, intent).setup().recreate().get();
        Session.settle(); // its pages restored
        albums.findViewById(R.id.toolbar_right_text).performClick(); // edit mode
        assertEquals("完成", ((TextView) albums.findViewById(R.id.toolbar_right_text)).getText().toString());
    }

    /** The album screen turned (made anew): deleting the photo selected ends select mode, 全选 and 删除 hidden with it. */
    @Test
    public void albumTurnedEndsSelectOnDelete() {
        // The album is made directly on the server; its albumId comes back as a string in
        // data.albumId.
        String albumId = Backend.post("/album/addByDIY", "classRoomId", "" + classRoomId, "name", "元宵" + classRoomId).getAsJsonObject("data").get("albumId").getAsString();
        addPictures(albumId, "y" + classRoomId);
        // The screen needs the album id as a long, the class id, and the album name under "str".
        PhotoAlbumDetailActivity album = Robolectric.buildActivity(PhotoAlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumDetailActivity.class).putExtra("id", Long.parseLong(albumId))
                        .putExtra("classRoomId", classRoomId).putExtra("str", "元宵" + classRoomId)).setup().recreate().get();
        RecyclerView days = grid(album.getWindow().getDecorView());
        // Two rows: today's placeholder, and the row for the photo's day.
        Session.waitFor(() -> days.getAdapter().getItemCount() == 2);
        album.findViewById(R.id.toolbar_right_text).performClick(); // 选择
        // Row 1 is the photo's day, and index 0 is its only photo.
        photo(days, 1, 0).performClick();
        album.findViewById(R.id.h5).performClick(); // 删除
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(() -> days.getAdapter().getItemCount() == 1); // today's placeholder alone
        // I4 is the 全选 control tapped in allSelectedPhotosMove, and neither it nor S4 may stay
        // shown once select mode has ended.
        assertFalse(album.findViewById(R.id.I4).isShown());
        assertFalse(album.findViewById(R.id.S4).isShown());
    }

    /** A photo picked on the phone is uploaded into an album, listed under its day, and given to students of the class. */
    @Test
    public void photoAddedAndGivenToStudents() throws IOException {
        // Uses class 101, whose students 张小明 and 王小红 the give screen lists, instead of the empty
        // classRoomId class.
        Backend.post("/album/addByDIY", "classRoomId", "101", "name", "运动会" + classRoomId);
        // Here the id is the long 101L, matching the class the album was added to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPhotoAlbumActivity.class).putExtra("id", 101L);
        View albums = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, intent).setup().get().getWindow().getDecorView();
        Session.waitFor(() -> withText(albums, "运动会" + classRoomId) != null);
        cell(albums, "运动会" + classRoomId).findViewById(R.id.c1).performClick();
        PhotoAlbumDetailActivity album = Session.next(PhotoAlbumDetailActivity.class);
        RecyclerView days = grid(album.getWindow().getDecorView());
        // Before the upload, only row 0 exists, and it holds the add tile that upload() taps.
        Session.waitFor(() -> days.getChildCount() == 1);
        upload(album, days, "a" + classRoomId);
        Session.waitFor(() -> days.getChildCount() == 2); // today's placeholder, then the day the photo was taken
        // Row 1's inner grid (s3) holds the single uploaded photo.
        assertEquals(1, ((RecyclerView) days.getChildAt(1).findViewById(R.id.s3)).getAdapter().getItemCount());

        album.findViewById(R.id.toolbar_right_text).performClick(); // 选择
        ShadowLooper.idleMainLooper(); // the rows bound again, selecting
        ((RecyclerView) days.getChildAt(1).findViewById(R.id.s3)).getChildAt(0).performClick();
        // 添加到 opens the screen that gives the selected photos to students.
        withText(album.getWindow().getDecorView(), "添加到").performClick(); // students
        AlbumPhotoAdd2StudentActivity give = Session.next(AlbumPhotoAdd2StudentActivity.class);
        RecyclerView students = give.findViewById(R.id.r3);
        Session.waitFor(() -> students.getChildCount() == 2);
        // The list shows names cut short with "...", so the full names are not matched here.
        assertEquals("张小...", ((TextView) students.getChildAt(0).findViewById(R.id.S5)).getText().toString());
        assertEquals("王小...", ((TextView) students.getChildAt(1).findViewById(R.id.S5)).getText().toString());
        // Tapping a row toggles its check mark (a1); the looper is idled so the rebound rows show
        // the new state.
        students.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(students.getChildAt(1).findViewById(R.id.a1).isShown()); // checked
        assertFalse(students.getChildAt(0).findViewById(R.id.a1).isShown());
        // T5 confirms; the screen finishes once the photo has been given.
        give.findViewById(R.id.T5).performClick();
        Session.waitFor(give::isFinishing);

        // The given photo's url is read back from the server, to compare with what the student's
        // album opens.
        String url = Backend.post("/photo/list", "photoAlbumId", "" + album.getIntent().getLongExtra("id", 0), "page", "1", "size", "20")
                .getAsJsonObject("data").getAsJsonArray("array").get(0).getAsJsonObject().get("url").getAsString(); // the photo given
        // A fresh screen on the 学生相册 page, so the count comes from the server rather than a cached
        // list.
        View children = children(intent);
        // b5 shows the student's photo count, with 张 appended.
        assertEquals("1张", ((TextView) cell(children, "王小红").findViewById(R.id.b5)).getText().toString());
        assertNotNull(withText(children, "张小明"));
        cell(children, "王小红").findViewById(R.id.c1).performClick();
        PhotoAlbumDetailActivity herAlbum = Session.next(PhotoAlbumDetailActivity.class);
        RecyclerView hers = grid(herAlbum.getWindow().getDecorView());
        // The student's album groups photos by day in the same way, so her single photo is row 1,
        // index 0.
        photo(hers, 1, 0).performClick();
        PhotoViewActivity.Photo shown = (PhotoViewActivity.Photo) Session.next(PhotoViewActivity.class).getIntent().getSerializableExtra("photo");
        // The viewer receives every photo of the album plus the tapped position, and the tapped
        // one must be the photo given.
        assertEquals(url, shown.photos.get(shown.position).getUrl());

        upload(herAlbum, hers, "h" + classRoomId); // a photo uploaded into her album is given to her
        Session.waitFor(() -> hers.getChildCount() == 2 && ((RecyclerView) hers.getChildAt(1).findViewById(R.id.s3)).getAdapter().getItemCount() == 2);
        // Her count rises to 2张 only because the upload into her album was also given to her.
        assertEquals("2张", ((TextView) cell(children(intent), "王小红").findViewById(R.id.b5)).getText().toString());

        herAlbum.findViewById(R.id.toolbar_right_text).performClick(); // 选择
        photo(hers, 1, 1).performClick(); // the photo given from the class album
        herAlbum.findViewById(R.id.h5).performClick(); // 删除
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(() -> ((RecyclerView) hers.getChildAt(1).findViewById(R.id.s3)).getAdapter().getItemCount() == 1); // it leaves her album
        // Deleting the photo in her album lowers her count back to 1张.
        assertEquals("1张", ((TextView) cell(children(intent), "王小红").findViewById(R.id.b5)).getText().toString());
    }

    /** The class album screen (intent) on its 学生相册 tab, an album a child, once listed. */
    static View children(Intent intent) {
        // Builds a new activity on every call, so each count it shows is reloaded.
        ClassPhotoAlbumActivity albums = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, intent).setup().get();
        ((ViewPager) albums.findViewById(R.id.y7)).setCurrentItem(1);
        View children = albums.getWindow().getDecorView();
        // 王小红 appearing means the student tab has loaded.
        Session.waitFor(() -> withText(children, "王小红") != null);
        return children;
    }

    /** Taps the album's add tile, 从手机相册选取, and picks a photo (name) made on the phone now, which the album uploads. */
    static void upload(PhotoAlbumDetailActivity album, RecyclerView days, String name) throws IOException {
        ((RecyclerView) days.getChildAt(0).findViewById(R.id.s3)).getChildAt(0).performClick(); // the add tile
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 从手机相册选取
        // peek leaves the start queued, and the get on the next line consumes it, so later checks
        // in the test see only newer starts.
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real 40×30 PNG is written to the album's cache directory, so the upload has an actual
        // file to read.
        File photo = new File(album.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the path is set on the picked item.
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        // Delivers RESULT_OK with the "obj" extra the album reads, a Choose holding a one-item
        // list, as the picker's answer to the recorded intent.
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("obj", new ImagePickerActivity.Choose(new ArrayList<>(Collections.singletonList(item)))));
    }

    /** Pictures taken now, uploaded as https://oss.example/<name>.jpg, added to the album as the album screen adds its uploads. */
    static void addPictures(String albumId, String... names) {
        // Builds the JSON array by hand: the first entry opens with "[" and later entries with
        // ",", so names "m7" and "d7" give [{…m7…},{…d7…}]; names go in unescaped, so they must
        // not contain quotes.
        StringBuilder photos = new StringBuilder();
        // Every photo is dated now by photoShootTime, and %1$s fills fileName, photoURI and url
        // from the same name.
        for (String name : names) photos.append(photos.length() == 0 ? "[" : ",").append(String.format("{\"fileName\":\"%1$s.jpg\",\"photoShootTime\":%2$d,"
                + "\"photoURI\":\"Android_%1$s\",\"url\":\"https://oss.example/%1$s.jpg\",\"photoHigh\":640,\"photoWide\":640,\"isVideo\":false}", name, System.currentTimeMillis()));
        // The closing "]" is appended last; with no names, the parameter would be a lone "]", so
        // callers pass at least one name.
        Backend.post("/photo/addPictures", "albumId", albumId, "photoVOS", photos.append("]").toString());
    }

    /** The photo at of the album's row day, once shown (rows bound again, as after 选择). */
    static View photo(RecyclerView days, int day, int at) {
        // Waits until the adapter has a row at index day, then idles the looper so the rows are
        // bound; getChildAt(day) treats the child index as the row position, which holds while the
        // list shows from its first row.
        Session.waitFor(() -> days.getAdapter().getItemCount() > day);
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) days.getChildAt(day).findViewById(R.id.s3)).getChildAt(at);
    }

    /**
     * The album list shows an album's two photos, the later as its cover; of the two, one is moved to a lesson of the class
     * (under which it then shows) and the other deleted; the one left is shared as a link.
     */
    @Test
    public void photosMovedDeletedShared() throws Exception {
        // Seeds a student, a sport and a Monday sport lesson for the class, so the move screen has
        // one lesson to offer on Monday.
        Backend.post("/classroom/student/save", "classRoomId", "" + classRoomId, "studentId", "" + classRoomId, "name", "小军" + classRoomId);
        Backend.post("/sport/save", "classRoomId", "" + classRoomId, "sportId", "" + classRoomId, "realiaMatterName", "拍球" + classRoomId);
        Backend.post("/organize/app/sport/prepare/add", "time", "" + TeachRecordTest.monday(), "week", "1", // Monday's sport, as the sport tab arranges it
                "realiaIds", "[" + classRoomId + "]", "classRoomId", "" + classRoomId);
        String albumId = Backend.post("/album/addByDIY", "classRoomId", "" + classRoomId, "name", "端午" + classRoomId).getAsJsonObject("data").get("albumId").getAsString();
        // Two photos, m then d; the album's cover is the later one, d.
        addPictures(albumId, "m" + classRoomId, "d" + classRoomId);
        View list = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassPhotoAlbumActivity.class)
                .putExtra("id", classRoomId)).setup().get().getWindow().getDecorView();
        Session.waitFor(() -> withText(list, "端午" + classRoomId) != null);
        assertEquals("2张", ((TextView) cell(list, "端午" + classRoomId).findViewById(R.id.b5)).getText().toString());
        // The cover cell's c1 carries its TCAlbum as a tag under R.integer.a, and that album's
        // picture url is the cover.
        TCAlbum listed = (TCAlbum) cell(list, "端午" + classRoomId).findViewById(R.id.c1).getTag(R.integer.a); // the album its cover shows
        assertEquals("https://oss.example/d" + classRoomId + ".jpg", listed.getPictureUrl());
        // The controller is kept so the screen can be paused and resumed after the move screen
        // finishes.
        ActivityController<PhotoAlbumDetailActivity> screen = Robolectric.buildActivity(PhotoAlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumDetailActivity.class).putExtra("id", Long.parseLong(albumId))
                        .putExtra("classRoomId", classRoomId).putExtra("str", "端午" + classRoomId)).setup();
        PhotoAlbumDetailActivity album = screen.get();
        RecyclerView days = grid(album.getWindow().getDecorView());
        Session.waitFor(() -> days.getAdapter().getItemCount() == 2); // the album's photos, loaded (their refresh ends select mode)
        album.findViewById(R.id.toolbar_right_text).performClick(); // 选择
        photo(days, 1, 0).performClick();
        // 移动 opens the move-to-lesson screen for the selected photo.
        withText(album.getWindow().getDecorView(), "移动").performClick();
        AlbumPhotoMove2CourseActivity move = Session.next(AlbumPhotoMove2CourseActivity.class);
        ListView lessons = move.findViewById(R.id.Y1);
        Session.waitFor(() -> lessons.getAdapter() != null); // today's
        move.findViewById(R.id.d5).performClick(); // the day: this week's Monday
        // timePicker is read by reflection and setAccessible lets the test use it whatever its
        // access; its date is set to this week's Monday before 确定 confirms the day.
        Field picker = AlbumPhotoMove2CourseActivity.class.getDeclaredField("timePicker");
        picker.setAccessible(true);
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(TeachRecordTest.monday());
        ((TimePickerView) picker.get(move)).setDate(monday);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Monday holds exactly the one seeded sport lesson.
        Session.waitFor(() -> lessons.getAdapter().getCount() == 1);
        // Clicks item 0 with a view built by the adapter.
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0); // 运动课程
        withText(move.getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(move::isFinishing);
        screen.pause().resume(); // back on the album
        // The moved photo now sits in a row of its own (row 2), and the viewer shows the lesson
        // name as its description.
        photo(days, 2, 0).performClick(); // the moved photo, in a row of its own
        PhotoViewActivity.Photo shown = (PhotoViewActivity.Photo) Session.next(PhotoViewActivity.class).getIntent().getSerializableExtra("photo");
        assertEquals("运动课程", shown.photos.get(shown.position).getDesc());

        // Select mode is entered again, since returning to the album ended it.
        album.findViewById(R.id.toolbar_right_text).performClick();
        // The photo left in row 1 is d, the one not moved.
        photo(days, 1, 0).performClick(); // the other
        withText(album.getWindow().getDecorView(), "删除").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // With d deleted, row 1 becomes the moved photo's row, so the photo shared next is m.
        Session.waitFor(() -> days.getAdapter().getItemCount() == 2); // today's placeholder and the moved photo's row
        album.findViewById(R.id.toolbar_right_text).performClick();
        photo(days, 1, 0).performClick();
        withText(album.getWindow().getDecorView(), "分享").performClick();
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the actual share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("端午" + classRoomId, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The first line is the photo count and the second is the link.
        String[] text = share.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("共1张照片", text[0]);
        // Opens the link over the network, and the page it returns must name m's url.
        try (InputStream link = new URL(text[1]).openStream()) { // the link, opened by whoever it is sent to
            assertTrue(new String(link.readAllBytes(), StandardCharsets.UTF_8).contains("https://oss.example/m" + classRoomId + ".jpg"));
        }
    }

    /** 全选 checks the add tile too; 移动 still takes the day's photos to the lesson picker. */
    @Test
    public void allSelectedPhotosMove() {
        String albumId = Backend.post("/album/addByDIY", "classRoomId", "" + classRoomId, "name", "中秋" + classRoomId).getAsJsonObject("data").get("albumId").getAsString();
        addPictures(albumId, "s" + classRoomId, "t" + classRoomId);
        PhotoAlbumDetailActivity album = Robolectric.buildActivity(PhotoAlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumDetailActivity.class).putExtra("id", Long.parseLong(albumId))
                        .putExtra("classRoomId", classRoomId).putExtra("str", "中秋" + classRoomId)).setup().get();
        RecyclerView days = grid(album.getWindow().getDecorView());
        Session.waitFor(() -> days.getAdapter().getItemCount() == 2);
        album.findViewById(R.id.toolbar_right_text).performClick(); // 选择
        // 全选 selects every photo of the day, together with the add tile.
        album.findViewById(R.id.I4).performClick(); // 全选
        withText(album.getWindow().getDecorView(), "移动").performClick();
        Intent move = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing was started, the latest toast becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), move);
        assertEquals(AlbumPhotoMove2CourseActivity.class.getName(), move.getComponent().getClassName());
    }

    /** A student's photo tab lists the photos given to the student and opens them in the viewer. */
    @Test
    public void studentPhotosBrowsed() {
        // The url addPictures gives the photo named "s" plus classRoomId.
        String url = "https://oss.example/s" + classRoomId + ".jpg"; // an album photo given to 张小明, as the app sends it
        String albumId = Backend.post("/album/addByDIY", "classRoomId", "101", "name", "美术" + classRoomId).getAsJsonObject("data").get("albumId").getAsString();
        addPictures(albumId, "s" + classRoomId);
        // Lists the album's photos with photoSearchType 102 and takes the first as a JSON object.
        JsonObject photo = Backend.post("/photo/list", "photoAlbumId", albumId, "page", "1", "size", "20", "photoSearchType", "102")
                .getAsJsonObject("data").getAsJsonArray("array").get(0).getAsJsonObject();
        // Gives that photo to student 1001; the photo object's JSON text is wrapped in brackets to
        // form photoVOS.
        Backend.post("/album/addPhotoToStudent", "albumId", albumId, "studentIds", "[1001]", "classRoomId", "101", "photoVOS", "[" + photo + "]");

        StudentDetailsActivity student = TeachRecordTest.openStudent("张小明");
        ((ViewPager) student.findViewById(R.id.tc_student_pager)).setCurrentItem(3);
        View root = student.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "今天") != null);
        // The 今天 group's cell holds an inner grid (s3) of that day's photos.
        RecyclerView photos = cell(root, "今天").findViewById(R.id.s3);
        photos.getChildAt(0).performClick();
        PhotoViewActivity.Photo shown = (PhotoViewActivity.Photo) Session.next(PhotoViewActivity.class).getIntent().getSerializableExtra("photo");
        // anyMatch is used because other photos given to this student may also be in the viewer's
        // list.
        assertTrue(shown.photos.stream().anyMatch(p -> url.equals(p.getUrl())));
    }
}
