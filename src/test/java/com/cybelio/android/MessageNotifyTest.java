package com.cybelio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.model.PersonAmountBean;
import com.cybelio.android.net.RemoteDataSource;
import com.cybelio.android.ui.me.msgnotify.BandElectricNotifyActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity;
import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.MD5;
import com.talverio.android.inventory.Ui;
import com.talverio.android.notice.ui.NoticeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

/**
 * The notification list shows what the server holds; a tap opens the notification's route
 * (detail, or the band-battery notice) and that screen shows the record. The unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifyTest {

    @Before
    public void setUp() {
        Session.login();
    }

    /** Stores a notification whose route names its own id; answers the id. */
    private String addNotification(String route, String... fields) {
        String id = Backend.post("/notification/add", fields).getAsJsonObject("data").get("notificationId").getAsString();
        Backend.post("/notification/edit", "notificationId", id, "android", route + "?notifyId=" + id);
        return id;
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_name);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the notification list (the drawer's bell) and waits for the row of name, every row laid out. */
    public static View listed(String name) {
        RecyclerView list = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get().findViewById(R.id.recyclerview);
        return shown(list, name, true);
    }

    /** Waits until list, laid out again, shows (or no longer shows) the row of name. */
    private static View shown(RecyclerView list, String name, boolean shown) {
        Session.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            return (rowNamed(list, name) != null) == shown;
        });
        return rowNamed(list, name);
    }

    @Test
    public void listedNotificationOpensItsDetail() {
        String name = "园务通知 " + System.nanoTime();
        String id = addNotification("/android/notification/detail", "name", name, "message", "周五开家长会", "status", "103", "read", "0");

        listed(name).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageNotifyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("notifyId"));
        MessageNotifyDetailsActivity detail = Robolectric.buildActivity(MessageNotifyDetailsActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        Session.waitFor(() -> "周五开家长会".contentEquals(content.getText()));
        assertEquals("逾期完成", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void bandBatteryNoticeListsTheLowBands() {
        String id = addNotification("/android/notification/wristbandelectric", "name", "手环电量低", "message", "2 个手环电量不足",
                "lowPowers", "[{\"classRoom\":\"小一班\",\"lowPower\":[{\"studentName\":\"张小明\",\"power\":15,\"studentSex\":101},"
                        + "{\"studentName\":\"王小红\",\"power\":8,\"studentSex\":102}]}]");
        Intent intent = new Intent().putExtra("notifyId", id);
        BandElectricNotifyActivity screen = Robolectric.buildActivity(BandElectricNotifyActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Session.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2 个手环电量不足", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The list shows when a notification came and whether this user read it; 全部已读 reads all, 删除 drops those checked (for this user only), a tap reads it. */
    @Test
    public void listReadsAndDeletesForTheUser() {
        String name = "值日通知 " + System.nanoTime();
        addNotification("/android/notification/detail", "name", name, "message", "周三值日");
        View row = listed(name);
        assertEquals("消息", ((TextView) row.getRootView().findViewById(R.id.toolbar_title)).getText().toString()); // as the drawer's bell names it
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().startsWith(LocalDate.now().toString()));
        int mine = unread()[1];

        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        View hers = listed(name);
        assertEquals(View.VISIBLE, hers.findViewById(R.id.iv_dot).getVisibility());
        hers.performLongClick();
        hers.getRootView().findViewById(R.id.tvdoread).performClick(); // none checked: all read
        Session.waitFor(() -> unread()[1] == 0);
        View again = listed(name);
        again.performLongClick();
        again.performClick(); // checked
        again.getRootView().findViewById(R.id.tvdoDel).performClick();
        shown((RecyclerView) again.getParent(), name, false); // reloaded without it

        Session.login(); // the teacher still has it, unread
        assertEquals(mine, unread()[1]);
        listed(name).performClick();
        Session.settle();
        assertEquals(View.GONE, listed(name).findViewById(R.id.iv_dot).getVisibility());
    }

    /** The unread counts as the app asks for them (/person/amount): {notices, notifications}. */
    private static int[] unread() {
        PersonAmountBean[] got = {null};
        RemoteDataSource.getPersonAmount(RuntimeEnvironment.getApplication(), response -> got[0] = response.getData());
        Session.waitFor(() -> got[0] != null);
        return new int[]{got[0].getNoticeNoReadAmount(), got[0].getNotificationAmount()};
    }

    private static int total(String list) {
        return Backend.post(list).getAsJsonObject("data").get("totalSize").getAsInt();
    }

    /** A notification is read once its detail is open, a notice once its page loads with the login cookie; by this user only. */
    @Test
    public void unreadCountsFollowWhatTheUserOpened() throws Exception {
        String id = addNotification("/android/notification/detail", "name", "放假通知", "message", "国庆放假");
        String title = "开学通知 " + System.nanoTime();
        Backend.post("/notice/add", "title", title, "content", "九月一日开学");
        int[] before = unread();

        MessageNotifyDetailsActivity detail = Robolectric.buildActivity(MessageNotifyDetailsActivity.class, new Intent().putExtra("notifyId", id)).setup().get();
        Session.waitFor(() -> "国庆放假".contentEquals(((TextView) detail.findViewById(R.id.tv_content)).getText()));
        Ui.tap(Robolectric.buildActivity(NoticeListActivity.class).setup().get().getWindow().getDecorView(), title);
        Intent page = Ui.next(WebActivity.class);
        HttpURLConnection load = (HttpURLConnection) new URL(page.getStringExtra("uri")).openConnection(); // as the web view loads it
        load.setRequestProperty("Cookie", page.getStringExtra("cookies"));
        assertEquals(200, load.getResponseCode());
        assertArrayEquals(new int[]{before[0] - 1, before[1] - 1}, unread());
        View notice = Ui.shown(Robolectric.buildActivity(NoticeListActivity.class).setup().get().getWindow().getDecorView(), title); // the centre reopened
        assertEquals(View.GONE, Ui.near(notice, com.talverio.android.notice.R.id.iv_dot).getVisibility());

        String phone = String.format("139%08d", System.nanoTime() % 100_000_000L);
        Backend.post("/person/register", "phone", phone, "password", MD5.md5("abc123"));
        Session.login(phone, "abc123");
        assertArrayEquals(new int[]{total("/notice/list"), total("/notification/list")}, unread());
    }
}
