package com.talverio.android.learncenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An exam paper is opened, answered and handed in; the stand-in hands out the paper, keeps the answers and gives the score. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Opens a paper of three questions (10 marks, pass mark 7, option 1 right, the first worth 6), answers option 1 but at
     * wrong, hands it in; answers the result shown.
     */
    private static String handIn(int wrong) {
        Session.login();
        StringBuilder questions = new StringBuilder();
        for (int q = 31; q <= 33; q++) questions.append(q == 31 ? "[" : ",").append("{\"questionId\":").append(q)
                .append(q == 31 ? ",\"score\":6" : "").append(",\"name\":\"安全题").append(q).append("\",\"answer\":[1],\"type\":100,\"optionList\":[{\"index\":1,\"name\":\"对\"},{\"index\":2,\"name\":\"错\"}]}");
        String paperId = Backend.post("/paper/add", "name", "安全知识考试", "questionCount", "3", "paperScore", "10",
                "successScore", "7", "questionVOS", questions + "]").getAsJsonObject("data").get("paperId").getAsString();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInfoActivity.class);
        intent.putExtra("obj", new TestInfoActivity.TestParam(Long.parseLong(paperId), 101));
        TestInfoActivity activity = Robolectric.buildActivity(TestInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        Session.waitFor(() -> "安全知识考试".contentEquals(name.getText()));

        activity.findViewById(R.id.btn_action).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Session.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            return list.getChildCount() == 3;
        });
        for (int i = 0; i < 3; i++) {
            ViewGroup options = list.getChildAt(i).findViewById(R.id.ll_options);
            ((CheckBox) options.getChildAt(i == wrong ? 1 : 0)).performClick();
        }

        activity.findViewById(R.id.btn_action).performClick();
        TextView info = activity.findViewById(R.id.tv_info);
        Session.waitFor(() -> info.getText().toString().startsWith("得分"));
        return info.getText().toString();
    }

    /** All right is full marks; the two questions without a score share the 4 the first leaves; one wrong loses its score or share. */
    @Test
    public void paperIsAnsweredAndHandedIn() {
        assertEquals("得分10  已通过", handIn(-1));
        assertEquals("得分8  已通过", handIn(2));
        assertEquals("得分4  未通过", handIn(0));
    }
}
