package com.talverio.android.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cybelio.android.ui.main.Main2Activity;
import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.notice.ui.NoticeListActivity;
import com.talverio.android.notice.ui.NoticeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the main screen's notice marquee leads to the notice centre; a notice there opens its page with the login cookie. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void marqueeOpensTheNoticeCentreAndANoticeOpensItsPage() {
        Session.login();
        String title = "开学通知 " + System.nanoTime();
        Backend.post("/notice/add", "title", title, "h5url", "http://127.0.0.1:18080/notice.html", "rootName", "阳光幼儿园", "readAble", "0");

        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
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
    }
}
