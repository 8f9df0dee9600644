/*
 * Follows the lesson-plan route from catalogue to activity details and on to asking a question. It
 * then checks that the question reaches the backend and that its details credit the logged-in
 * user. Fixtures use an id-derived activity, catalogue and issue category, and the catalogue's
 * child uses id+1. Screens are reached by toolbar taps and by routes, each picked up with
 * Session.next. A second test checks that the lesson centre hosts its list in a tagged fragment
 * and that the filter lists the catalogue's child class.
 */
package com.talverio.android.electroniclesson;

import static com.inhelins.student.testsupport.Session.next;
import static com.smart.android.faq.FaqTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.faq.ui.QuestionDetailsActivity;
import com.talverio.android.electroniclesson.ui.ElecLessCenterActivity;
import com.talverio.android.electroniclesson.ui.QuestionCenterActivity;
import com.talverio.android.electroniclesson.ui.SubmitIssueActivity;
import com.talverio.android.electroniclesson.ui.TeachingPlanActDetailsActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A lesson activity from the catalogue route, then a question asked on it. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlanTest {
    /**
     * Kept below one hundred million. Adding 1 for the child catalogue id cannot collide with the
     * parent.
     */
    private final long id = System.nanoTime() % 100_000_000L;

    @Test
    public void questionIsAskedOnAnActivityOfTheCatalogue() {
        String name = "认识颜色" + id;
        // isLock 0 keeps the activity open so its details can be reached.
        Backend.post("/tPActivity/add", "tPActivityId", "" + id, "name", name, "isLock", "0", "h5", "http://127.0.0.1:18080/h5");
        Backend.post("/teachCatalogue/add", "teachCatalogueId", "" + id, "name", "全部", "children", "[{\"teachCatalogueId\":" + (id + 1) + ",\"name\":\"小班\"}]");
        // Type 100 is the issue category kind; the submit screen's category spinner is expected to
        // offer it.
        Backend.post("/issue/category/add", "issueCategoryId", "" + id, "name", "教学" + id, "type", "100");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/elecplan/index");
        View root = next(ElecLessCenterActivity.class).getWindow().getDecorView();
        // The list fills asynchronously.
        Session.waitFor(() -> find(root, TextView.class, name) != null);
        ListView list = find(root, ListView.class, null);
        View row = find(root, TextView.class, name);
        while (row.getParent() != list) row = (View) row.getParent();
        // performItemClick needs the list's direct child and its position. The text view is
        // therefore climbed until its parent is the list itself.
        list.performItemClick(row, list.getPositionForView(row), 0);

        TeachingPlanActDetailsActivity details = next(TeachingPlanActDetailsActivity.class);
        assertEquals(name, details.getTitleView().getText().toString());
        details.findViewById(R.id.toolbar_right_text).performClick();
        next(QuestionCenterActivity.class).findViewById(R.id.toolbar_right_text).performClick();
        SubmitIssueActivity ask = next(SubmitIssueActivity.class);
        ask.findViewById(R.id.toolbar_right_text).performClick();
        ShadowLooper.idleMainLooper();
        // Submitting with no content is refused with a toast before anything is posted.
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());

        // Waits for the categories to load, so the submission below carries one.
        Session.waitFor(() -> ((android.widget.Spinner) ask.findViewById(R.id.sp_category)).getCount() > 0);
        ((EditText) ask.findViewById(R.id.et_content)).setText("颜色卡怎么用");
        ask.findViewById(R.id.toolbar_right_text).performClick();
        // Exactly one matching issue for this activity id shows that the single submit was
        // recorded once.
        Session.waitFor(() -> Backend.post("/issue/list", "sourceId", "" + id, "content", "颜色卡怎么用")
                .getAsJsonObject("data").get("totalSize").getAsInt() == 1);
        // The ask screen closes itself after a successful post.
        Session.waitFor(ask::isFinishing);

        // the question is mine: its details name me as the asker
        long issueId = Backend.post("/issue/list", "sourceId", "" + id).getAsJsonObject("data").getAsJsonArray("array")
                .get(0).getAsJsonObject().get("issueId").getAsLong();
        // Opens the details by route, using the id taken from the backend list.
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/issue/issueinfo?issueId=" + issueId);
        TextView asker = next(QuestionDetailsActivity.class).findViewById(com.smart.android.faq.R.id.tv_question_title);
        // The title begins with the logged-in teacher's name, which proves the question was filed
        // as asked by this session's user.
        Session.waitFor(() -> asker.getText().toString().startsWith("李老师提了一个问题"));
    }

    @Test
    public void lessonCentreKeepsItsFragmentAroundTheList() {
        // No h5 field is given here, since this test only needs the list row.
        Backend.post("/tPActivity/add", "tPActivityId", "" + id, "name", "认识形状" + id, "isLock", "0");
        Backend.post("/teachCatalogue/add", "teachCatalogueId", "" + id, "name", "全部", "children", "[{\"teachCatalogueId\":" + (id + 1) + ",\"name\":\"中班\"}]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/elecplan/index");
        ElecLessCenterActivity centre = next(ElecLessCenterActivity.class);
        Session.waitFor(() -> find(centre.getWindow().getDecorView(), TextView.class, "认识形状" + id) != null);
        // The list must live in the fragment tagged "elecless", and that fragment must be attached
        // to the activity.
        Fragment fragment = centre.getSupportFragmentManager().findFragmentByTag("elecless");
        assertNotNull(fragment);
        assertTrue(fragment.isAdded());
        // the catalogue picker lists the catalogue's classes
        centre.findViewById(R.id.tv_filter).performClick();
        // Lets the popup finish showing before its content is searched.
        Session.settle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The catalogue's child class must appear in the filter popup.
        assertNotNull(find(picker, TextView.class, "中班"));
    }
}
