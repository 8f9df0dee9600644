package com.smart.android.faq;

import static com.inhelins.student.testsupport.Session.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.faq.ui.AnswerQuestionActivity;
import com.smart.android.faq.ui.FaqListActivity;
import com.smart.android.faq.ui.QuestionDetailsActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An unanswered question from the FAQ list is answered in text (at least 5 characters). */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    /**
     * Per-instance id from nanoTime, reduced below 100,000,000, used as the issue id and in the
     * question's text so this run's row can be told apart.
     */
    private final long id = System.nanoTime() % 100_000_000L;

    /** The first view under root of type (showing text, unless text is null), or null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // The text test casts to TextView, so a non-null text only suits TextView types.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void questionIsAnsweredFromTheList() {
        String question = "孩子午睡不好怎么办" + id;
        // Edits the seeded teacher's access codes before Session.login, so the user stored at
        // login is fetched after the edit.
        Backend.post("/person/edit", "accessCodes", "[\"101\",\"102\",\"109102\",\"105106102\"]");
        Backend.post("/issue/add", "issueId", "" + id, "content", question, "status", "100", "personId", "999", "personName", "王老师");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/issue/index");
        View root = next(FaqListActivity.class).getWindow().getDecorView();
        Session.waitFor(() -> find(root, TextView.class, question) != null);
        ListView list = find(root, ListView.class, null);
        View row = find(root, TextView.class, question);
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);

        View details = next(QuestionDetailsActivity.class).getWindow().getDecorView();
        Session.waitFor(() -> find(details, TextView.class, "我来回答") != null);
        find(details, TextView.class, "我来回答").performClick();
        AnswerQuestionActivity answer = next(AnswerQuestionActivity.class);
        EditText text = answer.findViewById(R.id.edtcontent);
        text.setText("好");
        answer.findViewById(R.id.toolbar_right_text).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("至少输入5个字符", ShadowToast.getTextOfLatestToast());

        text.setText("午睡前讲个安静的故事");
        answer.findViewById(R.id.toolbar_right_text).performClick();
        Session.waitFor(() -> Backend.post("/issue/reply/list", "issueId", "" + id).getAsJsonObject("data").get("totalSize").getAsInt() == 1);
        // The answer screen has to close once the reply is saved.
        Session.waitFor(answer::isFinishing);
    }

    /** The status filter, opened again after a choice, marks that option and no longer the first. */
    @Test
    public void statusFilterMarksTheChosenOption() {
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/issue/index");
        FaqListActivity faq = next(FaqListActivity.class);
        View status = faq.findViewById(R.id.tv_faq_status);
        status.performClick();
        ShadowLooper.idleMainLooper();
        // The status options show in a popup, taken as the application's latest one.
        View row = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), TextView.class, "已回答");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        status.performClick();
        ShadowLooper.idleMainLooper();
        // The popup is fetched anew after reopening rather than reusing the first content view.
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Comparing resolved colours keeps the test independent of their values: option_selected
        // for the choice, option_normal for the other option.
        assertEquals(ContextCompat.getColor(faq, R.color.option_selected), find(options, TextView.class, "已回答").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(faq, R.color.option_normal), find(options, TextView.class, "待回答").getCurrentTextColor());
    }
}
