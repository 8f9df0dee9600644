package com.cybelio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.ui.me.msgnotify.BandElectricNotifyActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity;
import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: the notification list shows what the server holds; a tap opens the notification's route
 * (detail, or the band-battery notice) and that screen shows the record.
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

    @Test
    public void listedNotificationOpensItsDetail() {
        String name = "园务通知 " + System.nanoTime();
        String id = addNotification("/android/notification/detail", "name", name, "message", "周五开家长会", "status", "103", "read", "0");

        MessageNotifyActivity screen = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Session.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            return rowNamed(list, name) != null;
        });
        rowNamed(list, name).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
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
}
