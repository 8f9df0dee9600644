/*
 * Covers the questionnaire screen opened from its route. The first test seeds a questionnaire with
 * one required question and tries to submit with nothing chosen; nothing must be stored. It then
 * chooses an option, confirms and reads the stored questions back from Backend. The second test
 * opens an id that Backend never stored and checks that confirming the submit leaves Backend
 * without it and the screen open.
 */
package com.talverio.android.task;

import static com.talverio.android.task.Screens.await;
import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.task.ui.survey.SurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A questionnaire from its route; an unanswered required question stops the submit. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * Used as the questionnaire id and in the form name. missingQuestionnaireSendsNothing relies
     * on this id never having been added.
     */
    private final long id = System.nanoTime() % 1_000_000_000L;

    private JsonObject stored() {
        return Backend.post("/questionnaire/info", "questionnaireId", "" + id).getAsJsonObject("data");
    }

    @Test
    public void requiredQuestionIsAnsweredAndSubmitted() {
        // require 1 marks the single question as required, which is what the unanswered submit
        // below is checked against.
        Backend.post("/questionnaire/add", "questionnaireId", "" + id, "formName", "满意度" + id, "description", "请如实填写",
                "questions", "[{\"questionnaireQuestionId\":1,\"name\":\"午餐\",\"type\":100,\"rank\":1,\"require\":1,"
                        + "\"options\":[{\"rank\":1,\"optionsContent\":\"满意\"},{\"rank\":2,\"optionsContent\":\"不满意\"}]}]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/survey/index?questionnaireId=" + id);
        SurveyActivity survey = next(SurveyActivity.class);
        View root = survey.getWindow().getDecorView();
        // The option text appears only after the load, so waiting for it means the questions are
        // in place.
        await(root, "满意");

        // nothing chosen: the question is flagged and nothing is sent
        survey.submitSurvey();
        // The rejected submit marks the question as unanswered in the screen's own model.
        assertFalse(survey.getQuestions().get(0).getAnswered());
        assertFalse(stored().toString().contains("\"choice\":1"));

        ((View) withText(root, "不满意").getParent()).performClick();
        // The toolbar's right text is the submit action. It opens a confirm dialog instead of
        // sending straight away.
        root.findViewById(R.id.toolbar_right_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        Session.waitFor(() -> survey.isFinishing());
        String sent = stored().get("questions").toString();
        // [^}]* keeps the match inside a single option object. A "choice":1 passes only if it
        // belongs to the option the test chose.
        assertTrue(sent, sent.matches(".*\"optionsContent\":\"不满意\"[^}]*\"choice\":1.*"));
    }

    /** A questionnaire the server does not have: 提交 confirmed sends no empty answer sheet as complete. */
    @Test
    public void missingQuestionnaireSendsNothing() {
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/survey/index?questionnaireId=" + id);
        SurveyActivity survey = next(SurveyActivity.class);
        Session.settle(); // its load answered: no such questionnaire
        // Presses submit and confirms it, exactly as the first test does.
        survey.findViewById(R.id.toolbar_right_text).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.settle();
        // A successful send would close the screen, so it stays open.
        assertFalse(survey.isFinishing());
        // Backend still reports fail for this id, so the submit stored nothing under it.
        assertEquals("fail", Backend.post("/questionnaire/info", "questionnaireId", "" + id).get("status").getAsString());
    }
}
