package com.talverio.android.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cybelio.android.ui.main.Main2Activity;
import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.notice.ui.NoticeListActivity;
import com.talverio.android.notice.ui.NoticeListFragment;
import com.talverio.android.user.net.XZNetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

/**
 * The main screen's notice marquee leads to the notice centre; a notice there opens its page with the login cookie;
 * with two notices the marquee turns between them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void marqueeOpensTheNoticeCentreAndANoticeOpensItsPage() {
        Session.login();
        String title = "开学通知 " + System.nanoTime();
        String first = Backend.post("/notice/add", "title", title, "h5url", "http://127.0.0.1:18080/notice.html", "rootName", "阳光幼儿园", "readAble", "0")
                .getAsJsonObject("data").get("noticeId").getAsString();

        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity main = screen.get();
        View cell = main.findViewById(R.id.llnotice);
        Session.waitFor(() -> cell.getVisibility() == View.VISIBLE);
        cell.findViewById(R.id.notice_more).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), open.getComponent().getClassName());

        NoticeListActivity centre = Robolectric.buildActivity(NoticeListActivity.class, open).setup().get();
        ListView rows = ((NoticeListFragment) centre.getSupportFragmentManager().findFragmentByTag("notices")).getListView2();
        int[] at = {-1};
        Session.waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (title.equals(((NoticeeModel) rows.getAdapter().getItem(i)).getTitle())) at[0] = i;
            }
            return at[0] >= 0;
        });
        rows.performItemClick(null, at[0], at[0]);

        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/notice.html", page.getStringExtra("uri"));
        assertTrue(page.getStringExtra("cookies").startsWith("accesstoken="));
        assertTrue(((NoticeeModel) rows.getAdapter().getItem(at[0])).isRead());

        // A second notice: the marquee turns between the two while its scroll thread moves the index. Robolectric's
        // SystemClock.sleep takes no time, so that thread turns it without pause for as long as this JVM runs (keep
        // this the class's only test) and the main looper never runs dry: its tasks are run one at a time.
        Backend.post("/notice/add", "title", "体检" + title, "h5url", "http://127.0.0.1:18080/notice2.html", "readAble", "0");
        main.onFetchData();
        TextSwitcher marquee = main.findViewById(R.id.ts_notice);
        Set<String> shown = new HashSet<>();
        for (long turns = 0, end = System.currentTimeMillis() + 30_000; turns < 1_000 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            CharSequence turned = ((TextView) marquee.getCurrentView()).getText();
            if (turned.length() > 0) shown.add(turned.toString());
            if (shown.size() == 2) turns++;
        }
        assertEquals(Set.of(title, "体检" + title), shown);

        // Stopped on the second notice (a tap opens it), the first withdrawn and the notices reloaded: a tap opens the one left.
        // Each resume reloads the notices: their answers, and the turns queued meanwhile (a backlog whose every turn
        // scans the whole queue), are dropped before the pause, or a late answer would set the marquee turning again.
        for (dropQueued(); !opened(screen.pause(), marquee).endsWith("notice2.html"); dropQueued()) screen.resume();
        Backend.post("/notice/delete", "noticeId", first);
        main.onFetchData();
        Session.settle();
        assertEquals("http://127.0.0.1:18080/notice2.html", opened(screen, marquee));
    }

    /** Waits for the app's requests to end, leaving the main looper alone, then drops what they and the marquee queued. */
    static void dropQueued() {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                && XZNetClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0; ) LockSupport.parkNanos(50_000_000);
        ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
    }

    /** The page a tap on the marquee opens. */
    static String opened(ActivityController<Main2Activity> screen, View marquee) {
        marquee.performClick();
        return shadowOf(screen.get()).getNextStartedActivity().getStringExtra("uri");
    }
}
