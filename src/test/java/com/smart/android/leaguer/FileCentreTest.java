/*
 * Drives the file centre screens under Robolectric after logging in and seeding two document roles
 * whose intros end in a random suffix, so this run's rows can be found by their text. One test
 * seeds a folder holding a text file and walks from the centre through two lists into the file
 * viewer. Another builds the list screen directly, then creates a folder, uploads a file and
 * deletes it, checking each step on screen and through stored against the backend's list. The
 * third checks that the shared list's add button shows no menu.
 */
package com.smart.android.leaguer;

import static com.talverio.android.inventory.Ui.find;
import static com.smart.android.leaguer.ContactsTest.follow;
import static com.smart.android.leaguer.ContactsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.filecenter.FileCenterActivity;
import com.smart.android.filecenter.FileListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.FileLookTXActivity;
import map.android.com.lib.ui.FolderActivity;

@RunWith(RobolectricTestRunner.class)
public class FileCentreTest {
    /**
     * nextInt(20000) gives 0 to 19999, so id runs from 70000 to 89999; it serves as title suffix
     * and as documentId, and id + "1" (e.g. 70123 gives 701231) gives the child a distinct id.
     */
    private final String id = String.valueOf(70000 + new Random().nextInt(20000));

    @Before
    public void setUp() {
        Session.login();
        // The centre's row is tapped by this exact intro, so the suffix keeps rows left from other
        // runs from matching.
        Backend.post("/document/role/add", "code", "100", "intro", "我的资料" + id);
        Backend.post("/document/role/add", "code", "101", "intro", "共享资料" + id);
    }

    /**
     * Writes into the app's cache directory, replacing any file of that name; the returned path is
     * what the document entries and the upload hand on as url.
     */
    private static File textFile(String name, String text) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    /** Picks an entry of the upload menu (照片, 视频, 文件, 新建文件夹). */
    private static void menu(int position) {
        // Works only while the latest dialog is the AlertDialog the add button opened; any other
        // dialog fails the cast. getView builds a fresh row so performItemClick has a view for
        // that position.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** The stand-in's records of my documents with that title. */
    private static int stored(String title) {
        int n = 0;
        // Whatever the title query returns, only entries whose title equals it exactly are
        // counted, so a longer title holding it adds nothing.
        for (JsonElement d : Backend.post("/document/my/list", "title", title, "size", "500").getAsJsonObject("data").getAsJsonArray("array")) {
            n += title.equals(d.getAsJsonObject().get("title").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** File centre (route /android/document/index) -> my documents -> a folder -> a text file shown in the file viewer. */
    @Test
    public void browseMyDocumentsAndOpenOne() throws IOException {
        // The viewer must later show this content, so the check at the end proves the file at this
        // path was read.
        File plan = textFile("plan" + id + ".txt", "教案" + id);
        Backend.post("/document/my/add", "documentId", id, "parentId", "0", "type", "101", "title", "文件夹" + id);
        // parentId is the first entry's id, which places this entry inside that folder.
        Backend.post("/document/my/add", "documentId", id + "1", "parentId", id, "type", "100", "title", "计划" + id, "url", plan.getPath());

        FileCenterActivity centre = ContactsTest.route("/android/document/index", FileCenterActivity.class);
        // Each tap opens the next screen, which follow takes from the screen that was tapped.
        tap(centre, "我的资料" + id);
        FileListActivity mine = follow(centre, FileListActivity.class);
        tap(mine, "文件夹" + id);
        FileListActivity folder = follow(mine, FileListActivity.class);
        tap(folder, "计划" + id);
        FileLookTXActivity viewer = follow(folder, FileLookTXActivity.class);
        Session.waitFor(() -> find(viewer.getWindow().getDecorView(), "教案" + id) != null);
    }

    /** In my documents, create a folder, upload a file (stand-in token and upload), delete it. */
    @Test
    public void createFolderUploadAndDelete() throws IOException {
        FileListActivity mine = Robolectric.buildActivity(FileListActivity.class,
                new Intent().putExtra("index", 2).putExtra("str", "我的资料")).setup().get();
        View add = mine.findViewById(com.inhelins.student.R.id.toolbar_right_image);
        add.performClick();
        menu(3); // 新建文件夹
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(com.inhelins.student.R.id.a)).setText("新文件夹" + id);
        dialog.findViewById(com.inhelins.student.R.id.e).performClick();
        Session.waitFor(() -> find(mine.getWindow().getDecorView(), "新文件夹" + id) != null);
        // Checks the folder was stored exactly once, not only drawn in the list.
        assertEquals(1, stored("新文件夹" + id));

        add.performClick();
        menu(2); // 上传文件
        // The upload entry starts the folder picker for a result; the test answers it itself with
        // a model holding the cache file's path.
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(FolderActivity.class.getName(), pick.getComponent().getClassName());
        FuJianModel chosen = new FuJianModel();
        File notes = textFile("notes" + id + ".txt", "笔记");
        chosen.setUrl(notes.getPath());
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(FolderActivity.EXTRA_RESULT, chosen));
        Session.waitFor(() -> find(mine.getWindow().getDecorView(), "notes" + id + ".txt") != null);
        assertEquals(1, stored("notes" + id + ".txt"));
        TextView info = ((View) find(mine.getWindow().getDecorView(), "notes" + id + ".txt").getParent()).findViewById(com.inhelins.student.R.id.tv_info);
        // notes.length() is the byte count FileWriter wrote, so a 6-byte file would give the
        // prefix "6B  ".
        assertTrue(info.getText().toString().startsWith(notes.length() + "B  ")); // the size the upload had

        View row = find(mine.getWindow().getDecorView(), "notes" + id + ".txt"); // long-press deletes
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // The long-click listener is called directly with the row's adapter position instead of
        // going through a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(() -> find(mine.getWindow().getDecorView(), "notes" + id + ".txt") == null);
        // Waiting for the row to vanish first means the count is read only after the delete has
        // taken effect.
        assertEquals(0, stored("notes" + id + ".txt"));
    }

    /** Shared documents need the upload access code, which the seeded teacher lacks; my documents do not. */
    @Test
    public void sharedDocumentsOfferNoUploadWithoutAccessCode() {
        FileListActivity shared = Robolectric.buildActivity(FileListActivity.class, new Intent().putExtra("index", 1)).setup().get();
        shared.findViewById(com.inhelins.student.R.id.toolbar_right_image).performClick();
        // null instanceof is false, so this passes both when no dialog appears and when a dialog
        // of another kind does.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
