package com.talverio.android.teachcenter;

import static com.talverio.android.teachcenter.TeachRecordTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.teachcenter.common.student.StudentDetailsActivity;
import com.talverio.android.teachcenter.ui.photo.ClassPhotoAlbumActivity;
import com.talverio.android.teachcenter.ui.photo.PhotoAlbumDetailActivity;
import com.talverio.android.teachcenter.ui.student.PhotoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 92-93: class photo albums and a student's photos. */
@RunWith(RobolectricTestRunner.class)
public class TeachAlbumTest {
    final long classRoomId = 800_000 + System.nanoTime() % 100_000;

    @Before
    public void login() {
        Session.login();
    }

    static RecyclerView grid(View root) {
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Y)).setText(name);
        dialog.findViewById(R.id.T5).performClick();
    }

    static View cell(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Job 92: albums made on the class album screen are listed, renamed and deleted; the one left opens. */
    @Test
    public void albumCreatedRenamedDeleted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPhotoAlbumActivity.class).putExtra("id", classRoomId);
        ClassPhotoAlbumActivity albums = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, intent).setup().get();
        View root = albums.getWindow().getDecorView();
        Session.waitFor(() -> grid(root) != null && grid(root).getChildCount() == 1);
        grid(root).getChildAt(0).findViewById(R.id.c1).performClick(); // the add tile
        name("   "); // a blank name is refused and the dialog stays
        assertEquals("相册名称不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        name("春游" + classRoomId);
        Session.waitFor(() -> withText(root, "春游" + classRoomId) != null);
        Session.waitFor(() -> grid(root).getChildCount() == 2);
        grid(root).getChildAt(1).findViewById(R.id.c1).performClick(); // the add tile
        name("植树" + classRoomId);
        Session.waitFor(() -> withText(root, "植树" + classRoomId) != null);

        albums.findViewById(R.id.toolbar_right_text).performClick(); // edit mode
        Session.waitFor(() -> cell(root, "春游" + classRoomId).findViewById(R.id.s6).isShown());
        cell(root, "春游" + classRoomId).findViewById(R.id.s6).performClick();
        name("秋游" + classRoomId);
        Session.waitFor(() -> withText(root, "秋游" + classRoomId) != null);

        cell(root, "植树" + classRoomId).findViewById(R.id.b1).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.waitFor(() -> withText(root, "植树" + classRoomId) == null);
        JsonObject left = Backend.post("/album/listByDIY", "classRoomId", "" + classRoomId).getAsJsonObject("data");
        assertEquals(1, left.get("totalSize").getAsInt());

        albums.findViewById(R.id.toolbar_right_text).performClick(); // edit mode off
        cell(root, "秋游" + classRoomId).findViewById(R.id.c1).performClick();
        PhotoAlbumDetailActivity album = Session.next(PhotoAlbumDetailActivity.class);
        assertEquals(left.getAsJsonArray("array").get(0).getAsJsonObject().get("albumId").getAsLong(), album.getIntent().getLongExtra("id", 0));
        Session.waitFor(() -> withText(album.getWindow().getDecorView(), "今天") != null); // its photo list, from today's group
    }

    /** Job 93: a student's photo tab lists the lessons' photos and opens one in the viewer. */
    @Test
    public void studentPhotosBrowsed() {
        Backend.post("/student/photo/add", "studentId", "1001", "day", "" + System.currentTimeMillis(),
                "subject", "{\"name\":\"美术" + classRoomId + "\"}", "photos", "[{\"photoId\":" + classRoomId + ",\"url\":\"p.png\"}]");
        StudentDetailsActivity student = TeachRecordTest.openStudent("张小明");
        ((ViewPager) student.findViewById(R.id.tc_student_pager)).setCurrentItem(3);
        View root = student.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "美术" + classRoomId) != null);
        RecyclerView photos = cell(root, "美术" + classRoomId).findViewById(R.id.s3);
        photos.getChildAt(0).performClick();
        Session.next(PhotoViewActivity.class);
    }
}
