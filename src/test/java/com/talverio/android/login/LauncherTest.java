/*
 * Walks the app from the launcher named in the manifest to the login screen. Each screen is built
 * from the intent the previous one started, so the test follows the app's own navigation. The
 * consent dialog is accepted, and the intro list is paged to its end before its button is tapped.
 * The drawn login screen is saved as a PNG, which native graphics mode makes hold real pixels.
 */
package com.talverio.android.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README "Start the app"): the launcher named by the manifest, privacy consent, the
 * intro pages, the login screen; leaves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    /** Waits (at most 10 s, the looper clock moving on) for the screen current opens, and starts it. */
    private static Activity next(Activity current) throws Exception {
        // Each round moves the looper clock 100 ms and checks for a started intent. The 50 ms real
        // sleep lets background threads catch up, so the wait is bounded at 200 rounds.
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(current).getNextStartedActivity();
            if (intent == null) Thread.sleep(50);
        }
        // Resolving through the package manager also handles intents that name only an action. It
        // yields the class the manifest registers for that intent.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // Passing the intent gives the new screen its extras, and setup runs create, start and
        // resume.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void launcherReachesLoginOnceConsentIsGiven() throws Exception {
        Backend.start();
        GlobalInfo.getInstance().clearUser();
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the launcher is built, so the launcher finds it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The splash starts the next screen only after the consent dialog's positive button is
        // clicked.
        Activity intro = next(splash);
        RecyclerView pages = intro.findViewById(R.id.A);
        // The button sits on the last page, so the list is scrolled there and the looper idled to
        // lay that page out before the lookup.
        pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewById(R.id.b).performClick();
        Activity login = next(intro);

        assertEquals(LoginPWDActivity.class, login.getClass());
        View screen = login.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The stream fails to open unless the
        // target directory already exists.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
