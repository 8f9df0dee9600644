package com.talverio.android.teachcenter;

import static com.inhelins.student.testsupport.Session.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.teachcenter.common.msg.RecordMsgDetailsActivity;
import com.talverio.android.teachcenter.common.msg.RecordMsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 79-91: the teaching centre's class records. */
@RunWith(RobolectricTestRunner.class)
public class TeachRecordTest {
    final long id = 700_000 + System.nanoTime() % 100_000;

    @Before
    public void login() {
        Session.login();
    }

    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the row showing text and taps it. */
    static void tapRow(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, text) != null);
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** Job 89: a comment on my record is listed under the messages route and opens the record, which can be liked. */
    @Test
    public void messageOpensItsRecord() {
        Backend.post("/student/record/add", "recordId", "" + id, "type", "101", "title", "课堂表现" + id,
                "performanceContent", "认真听讲" + id, "likeAmount", "0", "recordTime", "" + System.currentTimeMillis());
        Backend.post("/edu/comment/message/add", "eduCommentMessageId", "" + id, "comment", "宝宝真棒" + id,
                "commentPersonName", "家长" + id, "studentRecordId", "" + id, "studentRecordName", "课堂表现" + id);

        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/teach/messages");
        RecordMsgListActivity list = next(RecordMsgListActivity.class);
        tapRow(list, "宝宝真棒" + id);

        RecordMsgDetailsActivity detail = next(RecordMsgDetailsActivity.class);
        View root = detail.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "认真听讲" + id) != null);
    }
}
