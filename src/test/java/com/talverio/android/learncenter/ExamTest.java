package com.talverio.android.learncenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 52: an exam paper is opened, answered and handed in; the stand-in keeps the answers and gives the score. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Test
    public void paperIsAnsweredAndHandedIn() {
        Session.login();
        String questions = "[{\"questionId\":31,\"name\":\"灭火器怎么用\",\"type\":100,\"optionList\":"
                + "[{\"index\":1,\"name\":\"拔销\"},{\"index\":2,\"name\":\"摇晃\"}]}]";
        String paperId = Backend.post("/paper/add", "name", "安全知识考试", "questionCount", "1", "paperScore", "100",
                "successScore", "60", "questionVOS", questions.replace("\"type\"", "\"answer\":[1],\"type\"")) // with its right answer
                .getAsJsonObject("data").get("paperId").getAsString();
        Backend.post("/answer/paper/lesson/add", "paperId", paperId, "answerPaperId", "900" + paperId, "questionVOS", questions);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInfoActivity.class);
        intent.putExtra("obj", new TestInfoActivity.TestParam(Long.parseLong(paperId), 101));
        TestInfoActivity activity = Robolectric.buildActivity(TestInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        Session.waitFor(() -> "安全知识考试".contentEquals(name.getText()));

        activity.findViewById(R.id.btn_action).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Session.waitFor(() -> list.getChildCount() == 1);
        ViewGroup options = list.getChildAt(0).findViewById(R.id.ll_options);
        assertEquals(2, options.getChildCount());
        ((CheckBox) options.getChildAt(0)).performClick();

        activity.findViewById(R.id.btn_action).performClick();
        TextView info = activity.findViewById(R.id.tv_info);
        Session.waitFor(() -> info.getText().toString().startsWith("得分100"));
        assertTrue(info.getText().toString().contains("已通过"));
        JsonObject sent = Backend.post("/answer/paper/result/list", "answerPaperId", "900" + paperId).getAsJsonObject("data")
                .getAsJsonArray("array").get(0).getAsJsonObject();
        JsonArray answers = sent.getAsJsonArray("questionVOS");
        assertEquals(31, answers.get(0).getAsJsonObject().get("questionId").getAsInt());
        assertEquals(1, answers.get(0).getAsJsonObject().getAsJsonArray("answer").get(0).getAsInt());
    }
}
