/*
 * Exercises the teaching-aid spot check screens against Backend: answering a check, an undone
 * check, leaving with unsaved input, and a failed load. Each test seeds its own check with
 * check(status) and opens the screen through Ui routes. The photo test wires up what the app needs
 * outside itself: camera permission, an activity that answers the crop intent, and a media-store
 * provider. It writes the files the camera and cropper would produce, then feeds back results as
 * they would. The test reads the stored check back from Backend to confirm what was submitted.
 */
package com.talverio.android.realiacheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.inventory.Ui;
import com.talverio.android.realiacheck.ui.RealiaCheckActivity;
import com.talverio.android.realiacheck.ui.RealiaCheckDetailActivity;
import com.talverio.android.realiacheck.ui.RealiaCheckUnDoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A teaching-aid spot check answered with a remark and a photo; an undone check stays read-only. */
@RunWith(RobolectricTestRunner.class)
public class RealiaCheckTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own suffix. The value is
     * nanoTime modulo 100000, and it is negative when nanoTime is.
     */
    private final long n = System.nanoTime() % 100000;

    /**
     * Seeds a check with two aids whose names carry n, so Ui lookups by name match only this
     * test's rows. The status is passed through unchanged, and the new spotCheckId is returned.
     */
    private long check(int status) {
        String items = "[{\"spotCheckRealiaId\":1,\"realiaName\":\"地球仪" + n + "\",\"realiaLocation\":\"科学角\"},"
                + "{\"spotCheckRealiaId\":2,\"realiaName\":\"积木" + n + "\",\"realiaLocation\":\"建构区\"}]";
        return Backend.post("/spotCheck/add", "status", "" + status, "roomName", "科学室" + n, "number", "2",
                "spotCheckRealiaList", items).getAsJsonObject("data").get("spotCheckId").getAsLong();
    }

    @Before
    public void login() {
        Session.login();
    }

    /**
     * Writes five fixed bytes, so the photo file exists and is not empty when the app reads it.
     */
    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
    }

    @Test
    public void spotCheckFeedbackWithRemarkAndPhoto() throws IOException {
        // Status 103 is the one the answering tests use.
        long id = check(103);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The app starts a crop intent, which needs an activity to resolve to. A registered
        // component with a matching filter provides one.
        ComponentName cropper = new ComponentName("com.example.crop", "Crop");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            crop.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The MIME type is fixed, so this checked exception is only rethrown, which fails the
            // test if it ever occurs.
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cropper, crop);

        // the media store of a legacy-storage app (targetSdk 29), which takes a photo by its path
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return "image/jpeg"; }
            // Returns the given URI with id 1 appended, so every inserted photo gets a content
            // URI.
            public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, 1); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        RealiaCheckActivity list = Ui.route("/android/realia/index", RealiaCheckActivity.class);
        // Taps the row whose room name carries this test's n.
        Ui.tap(list.getWindow().getDecorView(), "科学室" + n);
        RealiaCheckDetailActivity detail = Ui.follow(RealiaCheckDetailActivity.class);
        View screen = detail.getWindow().getDecorView(), submit = detail.findViewById(R.id.submit);
        ((EditText) Ui.near(Ui.shown(screen, "地球仪" + n), R.id.remark)).setText("底座松动");
        assertFalse(submit.isEnabled()); // the second aid has neither remark nor photo yet

        ((RecyclerView) detail.findViewById(R.id.recycler_view)).scrollToPosition(1);
        // The remark field, image grid and other views repeat in every row, so near picks the one
        // in the row showing the second aid.
        RecyclerView images = (RecyclerView) Ui.near(Ui.shown(screen, "积木" + n), R.id.recycler_view_image);
        // The grid is filled asynchronously, and the add cell only exists once a child is bound.
        Session.waitFor(() -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.image_view).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The camera intent names its output file. Its last segment is the file name the app later
        // reads from the external cache directory.
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        write(new File(detail.getExternalCacheDir(), shot));
        // A camera writes to EXTRA_OUTPUT, so an empty result intent is enough.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent cropping = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The cropped file uses the shot's name with a "c" prefix, written where the app will read
        // it.
        write(new File(detail.getExternalCacheDir(), "c" + shot));
        shadowOf(detail).receiveResult(cropping, Activity.RESULT_OK, new Intent());
        Session.waitFor(submit::isEnabled); // the photo went up through the upload token

        submit.performClick();
        // The confirm dialog's button is found by its text.
        Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(detail::isFinishing);
        // Reads the stored check back. Item 0 is the first aid, which got the remark, and item 1
        // is the second, which got the photo.
        JsonArray sent = Backend.post("/spotCheck/info", "spotCheckId", "" + id).getAsJsonObject("data").getAsJsonArray("spotCheckRealiaList");
        assertEquals("底座松动", sent.get(0).getAsJsonObject().get("remark").getAsString());
        assertTrue(sent.get(1).getAsJsonObject().getAsJsonArray("image").get(0).getAsString().startsWith("https://"));
    }

    @Test
    public void undoneCheckIsReadOnly() {
        // This test expects the check seeded with status 105 to show read-only.
        long id = check(105);
        RealiaCheckDetailActivity detail = Ui.route("/android/realia/checkdetail?spotCheckId=" + id, RealiaCheckDetailActivity.class);
        // Waits until the second aid's name is shown, meaning the check has loaded before the
        // adapter is inspected.
        Ui.shown(detail.getWindow().getDecorView(), "积木" + n);
        RecyclerView items = detail.findViewById(R.id.recycler_view);
        assertTrue(items.getAdapter() instanceof RealiaCheckUnDoAdapter);
        assertEquals(View.GONE, detail.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void leavingAnAnsweredCheckAsksFirst() {
        long id = check(103);
        RealiaCheckDetailActivity detail = Ui.route("/android/realia/checkdetail?spotCheckId=" + id, RealiaCheckDetailActivity.class);
        ((EditText) Ui.near(Ui.shown(detail.getWindow().getDecorView(), "地球仪" + n), R.id.remark)).setText("缺一块");
        // With a remark typed, back shows a dialog instead of closing.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(detail::isFinishing);
    }

    @Test
    public void backLeavesACheckThatDidNotLoad() {
        // a check the server no longer has: its loading fails
        RealiaCheckDetailActivity detail = Ui.route("/android/realia/checkdetail?spotCheckId=" + (check(103) + 1000000), RealiaCheckDetailActivity.class);
        detail.onBackPressed();
        // With nothing loaded, back closes the screen at once and shows no dialog.
        assertTrue(detail.isFinishing());
    }
}
