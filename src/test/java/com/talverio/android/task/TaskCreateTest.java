package com.talverio.android.task;

import static com.talverio.android.task.Screens.await;
import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.task.ui.JobHistoryActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.task.ui.createjob.CreateJobActivity;
import com.talverio.android.task.ui.createjob.ProjectJobDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 59: a task is created from the history (title required); a project task's details offer its operations. */
@RunWith(RobolectricTestRunner.class)
public class TaskCreateTest {
    private final long id = System.nanoTime() % 1_000_000_000L;

    private int found(String name) {
        return Backend.post("/mission/list", "name", name).getAsJsonObject("data").get("totalSize").getAsInt();
    }

    @Test
    public void taskIsCreatedFromTheHistory() {
        Backend.post("/person/edit", "accessCodes", "[\"101\",\"102\",\"109102\",\"109114101\"]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/all");
        next(JobHistoryActivity.class).findViewById(R.id.a).performClick();
        CreateJobActivity create = next(CreateJobActivity.class);
        create.findViewById(R.id.d).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());

        String name = "家长会" + id;
        ((EditText) create.findViewById(R.id.p)).setText(name);
        create.findViewById(R.id.d).performClick();
        Session.waitFor(() -> found(name) == 1);
    }

    @Test
    public void projectTaskDetailsSendAnOperation() {
        String name = "园所装修" + id;
        Backend.post("/mission/add", "missionId", "" + id, "name", name, "buttonTypes", "[104]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/taskjob/jobDetails?missionId=" + id);
        View root = next(ProjectJobDetailsActivity.class).getWindow().getDecorView();
        await(root, name);
        withText(root, "关闭任务").performClick();
        Session.waitFor(() -> Backend.post("/mission/info", "missionId", "" + id).toString().contains("\"recordType\":\"104\""));
    }
}
