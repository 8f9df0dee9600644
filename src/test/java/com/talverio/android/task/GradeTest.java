/*
 * Checks grading a worker opened through the evaluation route, and how the API client behaves
 * under a JVM HTTP proxy. The grading test seeds one evaluation person with a single scored item.
 * It first confirms that submitting before scoring is refused, then scores the item through its
 * dialog and submits. Finally it polls Backend until the stored items show the score. The proxy
 * test calls the API directly and expects a failed answer that carries a message.
 */
package com.talverio.android.task;

import static com.talverio.android.task.Screens.await;
import static com.inhelins.student.testsupport.Session.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.net.StdListResponse;
import com.talverio.android.task.net.retrofit.TaskJobApiManager;
import com.talverio.android.task.net.retrofit.dto.PersonDTO;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.task.ui.grade.GradeDetailActivity;
import com.talverio.android.task.ui.grade.GradePersonListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Grading a worker from the evaluation's route; all items must be scored first. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest {
    /**
     * One value serves as the person id, rate id and name suffix. The item's id is this value plus
     * 1.
     */
    private final long id = System.nanoTime() % 1_000_000_000L;

    /**
     * Returns the stored items as JSON text, so callers can check for substrings.
     */
    private String items() {
        return Backend.post("/WorkerEvaluationPerson/infoList", "workerEvaluationPersonId", "" + id).getAsJsonObject("data").get("itemsOnefloor").toString();
    }

    @Test
    public void workerIsGradedAfterEveryItemHasAScore() {
        String name = "李老师" + id;
        // Seeds one category holding one item with a full score of 5. The test later expects
        // exactly 5 to be stored.
        Backend.post("/WorkerEvaluationPerson/update", "workerEvaluationPersonId", "" + id, "workerEvaluationRateId", "" + id, "personName", name,
                "itemsOnefloor", "[{\"workerEvaluationItemOfPersonId\":1,\"categoryName\":\"师德\",\"sons\":"
                        + "[{\"workerEvaluationItemOfPersonId\":" + (id + 1) + ",\"message\":\"爱岗敬业\",\"fullScore\":5}]}]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/taskjob/grade?workerEvaluationRateId=" + id + "&missionId=7&title=考评");
        View list = next(GradePersonListActivity.class).getWindow().getDecorView();
        ((View) await(list, name).getParent()).performClick();
        View root = next(GradeDetailActivity.class).getWindow().getDecorView();
        // The item's text view sits inside the clickable row, so the parent is what gets tapped.
        View item = (View) await(root, "爱岗敬业").getParent();

        // i0 submits the form. At this point the only item has no score yet.
        root.findViewById(R.id.i0).performClick();
        // Idles the looper so the posted toast is shown before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请全部评分后再提交！", ShadowToast.getTextOfLatestToast());

        item.performClick();
        Session.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming the dialog stores the item's score, which the next submit then sends.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        root.findViewById(R.id.i0).performClick();
        // The submit saves on Backend asynchronously, so the stored items are polled.
        Session.waitFor(() -> items().contains("\"score\":5"));
        assertTrue(items().contains("\"workerEvaluationItemOfPersonId\":" + (id + 1)));
    }

    /** On a device set to use an HTTP proxy the app answers its own refusal, which the caller reads as a failed answer. */
    @Test
    public void aDeviceOnAProxyGetsTheRefusalAsAnAnswer() {
        Session.login();
        // These properties apply to the whole JVM, so the finally block removes them for the tests
        // that follow.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "8888");
        try {
            // blockingFirst waits for the first emitted answer, so no looper idling is needed.
            StdListResponse<PersonDTO> answer = TaskJobApiManager.getApi().listEvaluationPersons(1, 20, id).blockingFirst();
            assertFalse(answer.isSuccess());
            assertEquals("访问异常，使用了代理", answer.getMessage());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
